/*
 * Holds the MIDI program number of a track's instrument.
 */
package eu.norveto.sgptviewer.model;

/** The MIDI instrument a track plays. */
public class Instrument {

    private final int program;

    public Instrument(int program) {
        this.program = program;
    }

    public int getProgram() {
        return program;
    }
}
