/*
 * Lists what the tablature drawer needs: preferences, connectivity, error display, closing itself,
 * showing or hiding the video, and a view to anchor a showcase on.
 */
package eu.norveto.sgptviewer.iu.tablature.core;

import android.content.SharedPreferences;
import android.view.View;

/**
 * The tablature screen as its drawer sees it.
 */
public interface TabHost {
    SharedPreferences getSettings();

    boolean isNetworkAvailable();

    void showError();

    void closeDrawer();

    void showVideo();

    void hideVideo();

    View getShowcaseTarget();
}
