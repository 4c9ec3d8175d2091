/*
 * Process-wide singleton that keeps one row through the picker round trip; a new pick replaces the
 * previous row, and clearHolderInstance drops it so a finished row is not held.
 */
package eu.norveto.sgptviewer.util.jacket;

/**
 * Keeps the row whose cover is being picked while the image picker (request 11000) runs.
 */
public class CoverFileIntentSaveManager {

    private static final CoverFileIntentSaveManager INSTANCE = new CoverFileIntentSaveManager();

    private CoverItemViewHolder holder;

    public static CoverFileIntentSaveManager getInstance() {
        return INSTANCE;
    }

    public CoverItemViewHolder getHolderInstance() {
        return holder;
    }

    public void setHolderInstance(CoverItemViewHolder holder) {
        this.holder = holder;
    }

    public void clearHolderInstance() {
        holder = null;
    }
}
