/*
 * A single accessor through which the settings screen gets its SharedPreferences from the host.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import android.content.SharedPreferences;

/**
 * Host of the settings screen.
 */
public interface AppSettingsHost {
    SharedPreferences getSettings();
}
