package eu.norveto.sgptviewer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One track's beats in one bar. */
public class Measure {

    private final Track track;
    private final Bar bar;
    private final int index;
    private final List<Beat> beats;

    public Measure(Track track, Bar bar, int index, List<Beat> beats) {
        this.track = track;
        this.bar = bar;
        this.index = index;
        this.beats = Collections.unmodifiableList(new ArrayList<>(beats));
    }

    public Track getTrack() {
        return track;
    }

    public Bar getBar() {
        return bar;
    }

    /** 0-based column. */
    public int getIndex() {
        return index;
    }

    public List<Beat> getBeats() {
        return beats;
    }
}
