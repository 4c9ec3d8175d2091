/*
 * Everything the play, work and scroll bars reach on the tab view: the adapter and lines for
 * highlighting and scrolling, the song and its player, the preferences, the interaction lock, play
 * mode and animator setup.
 */
package eu.norveto.sgptviewer.iu.tablature.core;

import android.content.SharedPreferences;

import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.iu.tablature.common.MeasureAdapter;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.player.PlayerManager;

import java.util.List;

/**
 * The tab view ("TABFRAG") as the play, work and scroll bars drive it.
 */
public interface TablatureController {
    MeasureAdapter getMeasureAdapter();

    List<LineOfMeasures> getLinesOfMeasures();

    void scrollToLine(int line);

    void scrollToLineWithOffset(int line, int px);

    Tablature getTablature();

    PlayerManager getPlayerManager();

    SharedPreferences getPreferences();

    /** Throws IllegalStateException before the view exists. */
    void setInteractive(boolean interactive);

    /**
     * In TabViewFragment this toggles the adapter's highlight, so an adapter must already exist.
     */
    void setPlayMode(boolean playMode);

    /**
     * Resets the playback animations.
     */
    void releasePlayer();

    /**
     * Rebuilds the playback animators for the current track and lines; call it again after either
     * of them changes.
     */
    void preparePlayer();
}
