/*
 * Lets the Drive list check connectivity, hand over an opened stream, or report a failure.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import java.io.InputStream;

/**
 * Host of the Google Drive list.
 */
public interface GDriveHost {
    boolean isNetworkAvailable();

    void openStream(InputStream inputStream);

    void showError();
}
