/*
 * Lists what a file list needs from its host: preferences, a network check, and two ways to open a
 * song, from a File or from a named stream.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import android.content.SharedPreferences;

import java.io.File;
import java.io.InputStream;

/**
 * Host of the file lists (recent, favourites, songs): settings, network and opening files.
 */
public interface FileListHost {
    SharedPreferences getSettings();

    boolean isNetworkAvailable();

    void openFile(File file);

    void openNamedStream(String name, InputStream inputStream);
}
