/*
 * One track's beats in one bar, laid out in two passes. prepare sizes each beat through the
 * renderer and widens the shared Bar. update then stretches the beats over the Bar's width. It
 * must follow prepare, which fills beatWidths, and should wait until every track's measure in the
 * column is prepared, so that the Bar width is final.
 */
package eu.norveto.sgptviewer.model;

import eu.norveto.sgptviewer.iu.render.components.SymbolInfo;
import eu.norveto.sgptviewer.render.ScoreRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One track's beats in one bar. */
public class Measure implements SymbolInfo {

    private final Track track;
    private final Bar bar;
    private final int index;
    private final List<Beat> beats;
    /**
     * Per-beat widths in pixels, set by prepare and read by update.
     */
    private float[] beatWidths;
    /**
     * Beat centres, null until the first update.
     */
    private int[] beatOffsets;
    /**
     * Natural width: the first-bar spacing plus the rounded sum of the beat widths.
     */
    private int width;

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

    /** Sizes the beats by duration (tuplets narrower) and widens the bar's column to hold them. */
    @Override
    public void prepare(ScoreRenderer renderer) {
        beatWidths = new float[beats.size()];
        float sum = 0;
        for (int i = 0; i < beats.size(); i++) {
            beatWidths[i] = renderer.computeBeatWidth(beats.get(i).getDuration()) / (float) Duration.QUARTER_TIME;
            sum += beatWidths[i];
        }
        width = renderer.getFirstBarSpacing() + Math.round(sum);
        bar.fitWidth(width);
    }

    /** Spreads the beats over the column width: each offset is the centre of its beat. */
    @Override
    public void update(ScoreRenderer renderer) {
        int pad = renderer.getFirstBarSpacing();
        // With pad 10, width 110 and a column of 210, stretch is 200 / 100 = 2. A measure no wider
        // than the pad keeps 1, which avoids dividing by zero.
        float stretch = width > pad ? (bar.getWidth() - pad) / (float) (width - pad) : 1;
        beatOffsets = new int[beats.size()];
        float x = pad;
        for (int i = 0; i < beats.size(); i++) {
            beatOffsets[i] = Math.round(x + beatWidths[i] * stretch / 2);
            x += beatWidths[i] * stretch;
        }
    }

    /** Centre of beat i from the left of the measure, as laid out by the last update. */
    public int getBeatOffset(int i) {
        return beatOffsets[i];
    }
}
