/*
 * One note: its string, its fret, whether it is tied, and how it is played.
 */
package eu.norveto.sgptviewer.model;

/** A fretted note on one string (string 1 is the highest). */
public class Note {

    private final int string;
    private final int value;
    private final boolean tiedNote;
    private final NoteEffect effect;

    public Note(int string, int value, boolean tiedNote, NoteEffect effect) {
        this.string = string;
        this.value = value;
        this.tiedNote = tiedNote;
        // A null effect becomes a plain one, so getEffect never returns null.
        this.effect = effect != null ? effect : new NoteEffect(false, false);
    }

    public int getString() {
        return string;
    }

    /** The fret. */
    public int getValue() {
        return value;
    }

    public boolean isTiedNote() {
        return tiedNote;
    }

    public NoteEffect getEffect() {
        return effect;
    }
}
