/*
 * A beat: its duration, the notes sounded on it and a rest flag.
 */
package eu.norveto.sgptviewer.model;

import eu.norveto.sgptviewer.iu.render.components.BeatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The notes struck together for one duration; a beat without notes is a rest. */
public class Beat implements BeatInfo {

    private final Duration duration;
    private final List<Note> notes;
    private final boolean rest;

    public Beat(Duration duration, List<Note> notes, boolean rest) {
        this.duration = duration;
        // Copied into a read-only list, so later edits to the caller's list never reach the beat.
        this.notes = Collections.unmodifiableList(new ArrayList<>(notes));
        this.rest = rest;
    }

    public Duration getDuration() {
        return duration;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public boolean isRest() {
        // An empty beat counts as a rest even when the flag is false.
        return rest || notes.isEmpty();
    }
}
