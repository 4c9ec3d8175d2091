/*
 * The contract the drawer uses to switch tracks: call loadTrack and then showTrack, so the second
 * shows what the first computed. It also reports the staff mode and refreshes the countdown
 * setting.
 */
package eu.norveto.sgptviewer.iu.tablature.core;

import eu.norveto.sgptviewer.model.Track;

/**
 * The tab view ("TABFRAG") as the drawer drives it.
 */
public interface TabPresenter {
    /** The staffs shown: flag 0x04 score, 0x08 tab. */
    int getTabMode();

    /**
     * Rereads the countdown preference.
     */
    void updateCountdown();

    /** Off the UI thread: lays the track out. */
    void loadTrack(Track track);

    /** On the UI thread: shows the track loaded last. */
    void showTrack(Track track);
}
