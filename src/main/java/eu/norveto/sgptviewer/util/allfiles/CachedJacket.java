/*
 * Immutable pair returned by AllFilesManager.getJacket, read from the _id and file_thumb columns
 * of a files row.
 */
package eu.norveto.sgptviewer.util.allfiles;

/**
 * The cover stored for an indexed file: its row id and the image path ("" when none).
 */
public class CachedJacket {

    private final int id;
    private final String imagePath;

    public CachedJacket(int id, String imagePath) {
        this.id = id;
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }
}
