/*
 * Immutable result of AllFilesManager.findEntry, built from the file_path and file_type columns;
 * getRemoteFlag returns file_type unchanged.
 */
package eu.norveto.sgptviewer.util.entries;

/**
 * One row of the file index: where the file is and whether it came from the internet
 * (remote flag above 0).
 */
public class FileEntry {

    private final String path;
    private final int remoteFlag;

    public FileEntry(String path, int remoteFlag) {
        this.path = path;
        this.remoteFlag = remoteFlag;
    }

    public String getPath() {
        return path;
    }

    public int getRemoteFlag() {
        return remoteFlag;
    }
}
