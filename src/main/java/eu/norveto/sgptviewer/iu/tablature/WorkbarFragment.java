/*
 * The work bar over the tab view: the mark button records loop bounds from the seek bar, and
 * starting playback loops between them. loopStart and loopEnd are 0-based measure indices, -1 when
 * unset; hiding the play controls clears both, and the mark button stays disabled while playback
 * runs.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.player.PlayerManager;

/**
 * The work bar: plays the loop between a start and an end measure over and over. The extra
 * button marks the seek bar's measure as the loop start, then as its end.
 */
public class WorkbarFragment extends TablatureFragment {

    private int loopStart = -1;
    private int loopEnd = -1;

    public static WorkbarFragment newInstance() {
        return new WorkbarFragment();
    }

    /** The tab view the bar drives. */
    public View getTablatureView() {
        return ((Fragment) controller).getView();
    }

    @Override
    void onHostAttached() {
        layoutResId = R.layout.fragment_workbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the base class, then wires the mark button found in the work-bar
        // layout.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        optionalButton = (android.widget.ImageButton) v.findViewById(R.id.work_mark);
        optionalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int measure = seekBar.getProgress();
                // A new start is taken when none is set, when a full loop is already marked, or
                // when the measure lies before the start; otherwise the measure becomes the end.
                // Marks at 3 and then 7 give 3..7, and a third mark at 5 starts over at 5. The
                // messages show measures 1-based.
                if (loopStart < 0 || loopEnd >= 0 || measure < loopStart) {
                    loopStart = measure;
                    loopEnd = -1;
                    Crouton.makeText(getActivity(), getString(R.string.view_work_start, measure + 1), Style.INFO).show();
                } else {
                    loopEnd = measure;
                    Crouton.makeText(getActivity(), getString(R.string.view_work_end, measure + 1), Style.INFO).show();
                }
            }
        });
        return v;
    }

    @Override
    void onStartTab() {
        BarModeSpinner.bind(controlSpinner, TabViewMode.WORKBAR, host);
    }

    /** Loops from the marked start (else the measure) to the marked end (else the last measure). */
    @Override
    void startPlaybackAt(PlayerManager manager, int measure) {
        // With no marks and the seek bar at 4 (max 20), the loop is 4..20. A start of 3 with no
        // end gives 3..20, and an end set before the start is ignored the same way.
        int start = loopStart >= 0 ? loopStart : measure;
        int end = loopEnd >= start ? loopEnd : seekBar.getMax();
        Crouton.makeText(getActivity(), getString(R.string.view_work_loop, start + 1, end + 1), Style.INFO).show();
        manager.playLoop(start, end);
    }

    @Override
    void onPlayControlsShown() {
        // the marks of an earlier loop stay
    }

    @Override
    void onPlayControlsHidden() {
        loopStart = -1;
        loopEnd = -1;
    }

    @Override
    void onPlaybackStarted() {
        optionalButton.setEnabled(false);
    }

    @Override
    void onPlaybackStopped() {
        optionalButton.setEnabled(true);
    }
}
