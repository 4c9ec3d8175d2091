/*
 * Gives the rate prompt the preferences, a way back home, and the isAmazonStore check.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import android.content.SharedPreferences;

/**
 * Host of the rate prompt.
 */
public interface VoteCallbacks {
    SharedPreferences getSettings();

    void showHome();

    boolean isAmazonStore();
}
