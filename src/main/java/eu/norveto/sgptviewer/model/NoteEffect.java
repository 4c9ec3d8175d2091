/*
 * Marks a note as dead, ghost, both or neither; both flags are fixed at construction.
 */
package eu.norveto.sgptviewer.model;

/** How a note is played. */
public class NoteEffect {

    private final boolean deadNote;
    private final boolean ghostNote;

    public NoteEffect(boolean deadNote, boolean ghostNote) {
        this.deadNote = deadNote;
        this.ghostNote = ghostNote;
    }

    public boolean isDeadNote() {
        return deadNote;
    }

    public boolean isGhostNote() {
        return ghostNote;
    }
}
