/*
 * The header of one bar: its number, time signature, repeat marks and tempo, plus the pixel width
 * of its column. The width is rebuilt on each layout: update resets it, then every track's measure
 * in that column calls fitWidth, so the column ends as wide as its widest measure.
 */
package eu.norveto.sgptviewer.model;

import eu.norveto.sgptviewer.iu.render.components.Renderable;
import eu.norveto.sgptviewer.render.ScoreRenderer;

/** A measure header, shared by the measures of all tracks in one column. */
public class Bar implements Renderable {

    private final int number;
    private final int numerator;
    private final int denominator;
    private final boolean repeatOpen;
    private final int repeatClose;
    /**
     * Null until setTempo is called.
     */
    private Tempo tempo;
    private int width;

    public Bar(int number, int numerator, int denominator, boolean repeatOpen, int repeatClose) {
        this.number = number;
        this.numerator = numerator;
        this.denominator = denominator;
        this.repeatOpen = repeatOpen;
        this.repeatClose = repeatClose;
    }

    /** 1-based. */
    public int getNumber() {
        return number;
    }

    public Tempo getTempo() {
        return tempo;
    }

    public void setTempo(Tempo tempo) {
        this.tempo = tempo;
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public boolean isRepeatOpen() {
        return repeatOpen;
    }

    /** Number of repeats closed by this bar, 0 for none. */
    public int getRepeatClose() {
        return repeatClose;
    }

    /** Starts a new layout of this column: the measures of every track widen it again. */
    @Override
    public void update(ScoreRenderer renderer, int measureIndex) {
        // Must run before the column's measures are prepared, or the last layout's width stays as
        // a floor.
        width = 0;
    }

    /** Widens the column to hold a measure of the given width. */
    public void fitWidth(int measureWidth) {
        // Measures of 120 then 150 px leave the column at 150.
        width = Math.max(width, measureWidth);
    }

    /** Width of the column in pixels: its widest measure. */
    public int getWidth() {
        return width;
    }
}
