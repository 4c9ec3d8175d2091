/*
 * The calls the tablature screen's fragments make on their activity: track and song info passed
 * up, bar-mode switching, position reports, and access to the settings, the MIDI player service
 * and the current view.
 */
package eu.norveto.sgptviewer.iu.tablature.core;

import android.content.SharedPreferences;
import android.view.View;

import eu.norveto.sgptviewer.iu.tablature.TabViewMode;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;

/**
 * The tablature screen as its fragments see it.
 */
public interface TablatureHost {
    int getSelectedTrackPosition();

    void showToolbarHint();

    void onTabsHidden();

    void setTrack(Track track);

    /**
     * TabViewFragment calls this only on its first onStart, followed by setTrack.
     */
    void applySongInfo(Tablature info);

    /**
     * BarModeSpinner calls this with the TabViewMode at the picked row.
     */
    void setBarMode(TabViewMode barMode);

    void onPositionChanged(int pos);

    SharedPreferences getSettings();

    MidFilePlayerService getPlayerService();

    /**
     * TabViewFragment reads its Tablature from here in onCreateView.
     */
    Tablature getSongInfo();

    void closeDrawer();

    View getCurrentView();

    boolean isPlaying();
}
