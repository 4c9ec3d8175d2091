/*
 * A note value with dot and tuplet, and its length in ticks.
 */
package eu.norveto.sgptviewer.model;

/** A note value (1 = whole .. 64 = sixty-fourth), possibly dotted and part of a tuplet. */
public class Duration {

    /** Ticks in a quarter note. */
    public static final int QUARTER_TIME = 960;

    private final int value;
    private final boolean dotted;
    private final int divisor;

    public Duration(int value, boolean dotted, int divisor) {
        this.value = value;
        this.dotted = dotted;
        // A divisor of 0 or less is kept as 1, a plain note, so getTime never divides by zero.
        this.divisor = Math.max(1, divisor);
    }

    public int getValue() {
        return value;
    }

    public boolean isDotted() {
        return dotted;
    }

    /** The tuplet: 1 = plain, 3 = triplet (3 in the time of 2), 5 = quintuplet (5 in 4), ... */
    public int getDivisor() {
        return divisor;
    }

    /** Length in ticks ({@link #QUARTER_TIME} per quarter), dot and tuplet included. */
    public long getTime() {
        // The value must not be 0. An eighth (8) gives 3840 / 8 = 480 ticks, and a dot adds half
        // for 720.
        long time = QUARTER_TIME * 4L / value;
        if (dotted) {
            time += time / 2;
        }
        // Scales by the largest power of two not above the divisor: a dotted-eighth triplet gives
        // 720 * 2 / 3 = 480.
        return time * Integer.highestOneBit(divisor) / divisor;
    }
}
