/*
 * Gives web search a connectivity check, the preferences, and openNamedStream, which takes the
 * file's name together with its content stream.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import android.content.SharedPreferences;

import java.io.InputStream;

/**
 * Host of the web search: opens a downloaded tab.
 */
public interface WebSearchHost {
    boolean isNetworkAvailable();

    SharedPreferences getSettings();

    void openNamedStream(String name, InputStream inputStream);
}
