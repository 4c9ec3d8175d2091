package eu.norveto.sgptviewer.model;

/** A measure header, shared by the measures of all tracks in one column. */
public class Bar {

    private final int number;
    private final int numerator;
    private final int denominator;
    private final boolean repeatOpen;
    private final int repeatClose;
    private Tempo tempo;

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
}
