/*
 * Shared set of file ids whose automatic cover search is still running, so a second search can be
 * skipped for them.
 */
package eu.norveto.sgptviewer.util.jacket;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which file ids have a cover search running, so a list does not start a second one.
 */
public class SearchAndDownloadManager {

    private static final SearchAndDownloadManager INSTANCE = new SearchAndDownloadManager();

    private final Set<Integer> searching = new HashSet<Integer>();

    public static SearchAndDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the mark is set on the task's background thread but read and cleared on
     * the UI thread.
     */
    public synchronized boolean isSearching(int id) {
        return searching.contains(id);
    }

    /**
     * Package-private so only the jacket tasks change it; adding an id twice has no further
     * effect.
     */
    synchronized void setSearching(int id, boolean running) {
        if (running) {
            searching.add(id);
        } else {
            searching.remove(id);
        }
    }
}
