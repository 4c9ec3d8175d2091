/*
 * Gives the home screen the preferences and a connectivity check from its host.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import android.content.SharedPreferences;

/**
 * Host of the home screen.
 */
public interface HomeHost {
    SharedPreferences getSettings();

    boolean isNetworkAvailable();
}
