/*
 * Single-method listener; implementers reload their data whenever refresh is called.
 */
package eu.norveto.sgptviewer.util.downloads;

/**
 * A file list told that the file index changed (a file pinned or unpinned); it requeries.
 */
public interface DownloadManager {
    void refresh();
}
