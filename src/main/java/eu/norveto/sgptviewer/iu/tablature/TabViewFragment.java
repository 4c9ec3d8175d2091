/*
 * Shows the selected track of the host's song as a ListView of measure lines, serving both the
 * bars (TablatureController) and the drawer (TabPresenter). onCreateView loads the song into the
 * player and picks the track; a width change, or a return with other staff or zoom settings, runs
 * loadTrack then showTrack. loadTrack breaks the track into lines with a fresh renderer and swaps
 * renderer and lines together under the fragment's lock, and showTrack builds a MeasureAdapter
 * from that pair. For playback, preparePlayer ties a highlight animator to each measure and a
 * scroll animator to each line in the AnimationManager that the PlayerManager also holds.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;

import eu.norveto.sgptviewer.iu.render.components.TrackLayout;
import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.iu.tablature.common.MeasureAdapter;
import eu.norveto.sgptviewer.iu.tablature.core.TabPresenter;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureController;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureHost;
import eu.norveto.sgptviewer.iu.tablature.render.TabLineRenderer;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.score.ScoreModel;
import eu.norveto.sgptviewer.util.player.AnimationManager;
import eu.norveto.sgptviewer.util.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab view, tagged "TABFRAG": the selected track of the current song as a list of lines of
 * measures. Owns the player manager and the animations that follow playback.
 */
public class TabViewFragment extends Fragment implements TablatureController, TabPresenter {

    private TablatureHost host;
    private ListView listView;
    private Tablature tablature;
    private TrackLayout layout;
    private Track track;
    private TabLineRenderer renderer;
    private List<LineOfMeasures> lines = new ArrayList<LineOfMeasures>();
    private MeasureAdapter adapter;
    private final AnimationManager animations = new AnimationManager();
    private final PlayerManager playerManager = new PlayerManager(animations);
    private boolean useCountdown;
    private boolean songShown = false;
    private boolean playMode = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement TablatureHost; otherwise ClassCastException.
        host = (TablatureHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tablature = host.getSongInfo();
        layout = new TrackLayout(new ScoreModel(tablature));
        // The player gets the whole song once per view creation; later track switches do not
        // reload it.
        playerManager.load(tablature);
        // The preference holds a 1-based track number, so the default 1 selects index 0.
        track = tablature.getTrack(getPreferences().getInt("tab_activity_track_index", 1) - 1);
        updateCountdown();
        listView = new ListView(getActivity());
        listView.setDivider(null);
        // the lines are broken for the list's width, again whenever it changes
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Only a change in width breaks the lines again (say 720 to 1280 px); a change in
                // height alone keeps them.
                if (r - l != or - ol) {
                    // after this layout pass, which a new adapter cannot join
                    v.post(new Runnable() {
                        public void run() {
                            loadTrack(track);
                            showTrack(track);
                        }
                    });
                }
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // songShown limits the song info and track announcement to the first start; later starts
        // only check whether the settings changed.
        if (!songShown) {
            songShown = true;
            host.applySongInfo(tablature);
            host.setTrack(track);
        } else if (renderer != null && (renderer.getFlags() != readFlags() || renderer.getScale() != readZoom())) {
            // back from the advanced settings with other staffs or another zoom
            loadTrack(track);
            showTrack(track);
        }
    }

    private int readFlags() {
        SharedPreferences prefs = getPreferences();
        // Example: tab on and score off gives 0x08; both on (the default) gives 0x0C.
        return (prefs.getBoolean("pref_key_tab", true) ? 0x08 : 0) | (prefs.getBoolean("pref_key_score", true) ? 0x04 : 0);
    }

    private float readZoom() {
        // The preference is a percentage: 150 gives scale 1.5, and the default 100 gives 1.
        return getPreferences().getInt("pref_key_zoom_size", 100) / 100f;
    }

    @Override
    public void loadTrack(Track track) {
        // Layout runs before the lock is taken, so showTrack waits only for the swap.
        // listView.getWidth() is read here, so the list must already be laid out for a useful
        // width.
        TabLineRenderer next = new TabLineRenderer(getActivity(), layout, playerManager, readFlags(), readZoom());
        List<LineOfMeasures> broken = new ArrayList<LineOfMeasures>(layout.breakLines(next, listView.getWidth()));
        // renderer and lines change as a pair, and showTrack synchronizes on the same object, so
        // it never pairs a new renderer with old lines.
        synchronized (this) {
            renderer = next;
            lines = broken;
        }
    }

    @Override
    public synchronized void showTrack(Track track) {
        this.track = track;
        // Each call creates a new adapter. The measure animators target the adapter object, so
        // animators built for the old one no longer reach the screen until preparePlayer runs
        // again, as the play-mode branch below does.
        adapter = new MeasureAdapter(getActivity(), renderer, track, lines);
        listView.setAdapter(adapter);
        if (playMode) {
            // the play controls stay open over the new track
            setPlayMode(true);
            preparePlayer();
        }
        host.setTrack(track);
    }

    @Override
    public int getTabMode() {
        // Before the first loadTrack there is no renderer, so the preferences supply the answer.
        return renderer != null ? renderer.getFlags() : readFlags();
    }

    @Override
    public void updateCountdown() {
        useCountdown = getPreferences().getBoolean("pref_use_countdown", false);
    }

    @Override
    public MeasureAdapter getMeasureAdapter() {
        return adapter;
    }

    @Override
    public List<LineOfMeasures> getLinesOfMeasures() {
        return lines;
    }

    @Override
    public void scrollToLine(int line) {
        listView.setSelection(line);
    }

    @Override
    public void scrollToLineWithOffset(int line, int px) {
        listView.setSelectionFromTop(line, px);
    }

    @Override
    public Tablature getTablature() {
        return tablature;
    }

    @Override
    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    @Override
    public SharedPreferences getPreferences() {
        return host.getSettings();
    }

    @Override
    public void setInteractive(boolean interactive) {
        if (listView == null) {
            throw new IllegalStateException("view not yet created");
        }
        listView.setEnabled(interactive);
    }

    @Override
    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
        // adapter is created only in showTrack, so this needs showTrack to have run first.
        adapter.setHighlightShown(playMode);
    }

    /** One animator per measure moves the highlight through it; one per line scrolls to it. */
    @Override
    public void preparePlayer() {
        // Drops the animators of an earlier track before registering the new ones.
        animations.clearAll();
        for (Measure measure : track.getMeasures()) {
            // Animates MeasureAdapter.setPlayPosition from the index to the index plus one, e.g.
            // 4.0 to 5.0 for measure 4, so the integer part names the measure and the fraction
            // moves the cursor. The interpolator is linear so the cursor moves at an even speed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(adapter, "playPosition", measure.getIndex(), measure.getIndex() + 1);
            animator.setInterpolator(new LinearInterpolator());
            animations.registerMeasureAnimator(measure, animator);
        }
        for (LineOfMeasures line : lines) {
            int position = line.getLineNumber() - 1;
            animations.addLineAnimator(line, ObjectAnimator.ofInt(listView, "selection", position, position));
        }
    }

    @Override
    public void releasePlayer() {
        animations.resetAll();
    }
}
