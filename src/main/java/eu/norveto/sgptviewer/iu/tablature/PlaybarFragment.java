/*
 * The play-bar variant of TablatureFragment: it picks its layout when the host attaches, binds the
 * bar-mode spinner on start, and plays straight from the chosen measure. The show, hide, start and
 * stop hooks are left empty.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.support.v4.app.Fragment;
import android.view.View;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.player.PlayerManager;

/**
 * The play bar: plays the song from the seek bar's measure to the end.
 */
public class PlaybarFragment extends TablatureFragment {

    public static PlaybarFragment newInstance() {
        return new PlaybarFragment();
    }

    /** The tab view the bar drives. */
    public View getTablatureView() {
        // This works only while controller is a Fragment, as TabViewFragment is, and it returns
        // null before that fragment has a view.
        return ((Fragment) controller).getView();
    }

    @Override
    void onHostAttached() {
        layoutResId = R.layout.fragment_playbar;
    }

    @Override
    void onStartTab() {
        BarModeSpinner.bind(controlSpinner, TabViewMode.PLAYBAR, host);
    }

    @Override
    void startPlaybackAt(PlayerManager manager, int measure) {
        // A plain play from the measure onward, unlike the work bar, which loops between two
        // marks.
        manager.play(measure);
    }

    @Override
    void onPlayControlsShown() {
        // the controls are all the play mode needs
    }

    @Override
    void onPlayControlsHidden() {
        // nothing beyond hiding the controls
    }

    @Override
    void onPlaybackStarted() {
        // the base class locks the controls
    }

    @Override
    void onPlaybackStopped() {
        // the base class unlocks the controls
    }
}
