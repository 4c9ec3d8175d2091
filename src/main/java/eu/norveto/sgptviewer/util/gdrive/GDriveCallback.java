package eu.norveto.sgptviewer.util.gdrive;

import java.io.InputStream;

/**
 * Receives the result of a Google Drive download.
 */
public interface GDriveCallback {

    /** The downloaded content of the file. */
    void onStreamReceived(InputStream stream);

    /** The file is no longer on Drive: the list is out of date. */
    void onFileChanged();
}
