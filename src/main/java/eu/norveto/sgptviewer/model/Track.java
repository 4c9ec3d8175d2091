/*
 * One part of the song: number, name, channel, instrument, string tuning and percussion flag, plus
 * its measures and a mute switch. Measures are appended one by one through addMeasure. update
 * derives the tab staff height from the string count and the renderer's line spacing. It must run
 * again whenever that spacing changes, before getStaffHeight is read.
 */
package eu.norveto.sgptviewer.model;

import eu.norveto.sgptviewer.iu.render.components.StaffList;
import eu.norveto.sgptviewer.render.ScoreRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One instrument part of the song, with its tuning and measures. */
public class Track implements StaffList {

    private final int number;
    private final String name;
    private final int channel;
    private final Instrument instrument;
    private final int[] tuning;
    private final boolean percussion;
    /**
     * Grows only through addMeasure, in call order.
     */
    private final List<Measure> measures = new ArrayList<>();
    private boolean muted;
    private int staffHeight;

    public Track(int number, String name, int channel, Instrument instrument, int[] tuning, boolean percussion) {
        this.number = number;
        this.name = name;
        this.channel = channel;
        this.instrument = instrument;
        // Copied in and cloned again on the way out, so no caller can change the tuning.
        this.tuning = tuning.clone();
        this.percussion = percussion;
    }

    public void addMeasure(Measure measure) {
        measures.add(measure);
    }

    public String getName() {
        return name;
    }

    /** 1-based. */
    public int getNumber() {
        return number;
    }

    /** Unique per track in the song. */
    public int getId() {
        // Same value as getNumber.
        return number;
    }

    /** 1-based index into the song's channel list. */
    public int getChannel() {
        return channel;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPercussion() {
        return percussion;
    }

    public int getMeasureCount() {
        return measures.size();
    }

    public Measure getMeasure(int index) {
        return measures.get(index);
    }

    public List<Measure> getMeasures() {
        // A read-only view, not a copy: measures added later show through it.
        return Collections.unmodifiableList(measures);
    }

    public int countStrings() {
        return tuning.length;
    }

    /** MIDI note of each open string, string 1 (the highest) first. */
    public int[] getTuning() {
        return tuning.clone();
    }

    /** Takes the renderer's string spacing: the tab staff spans all strings. */
    @Override
    public void update(ScoreRenderer renderer) {
        // Six strings with 10 px spacing give 5 * 10 = 50 px.
        staffHeight = (countStrings() - 1) * renderer.getTabLineSpacing();
    }

    /** Height of the tab staff from the first to the last string, as of the last update. */
    public int getStaffHeight() {
        return staffHeight;
    }
}
