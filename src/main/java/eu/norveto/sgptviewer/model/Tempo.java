/*
 * A fixed tempo value in quarter notes per minute.
 */
package eu.norveto.sgptviewer.model;

/** A tempo in beats (quarter notes) per minute. */
public class Tempo {

    private final int value;

    public Tempo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
