/*
 * Receives a download's outcome: either an error kind, or a location with an optional stream.
 */
package eu.norveto.sgptviewer.util.search;

import java.io.InputStream;

public interface DownloadListener {
    void onDownloadError(SearchError error);
    void onDownloadSuccess(String url, InputStream inputStream);
}
