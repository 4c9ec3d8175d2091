/*
 * Playback tests on the tablature screen that TablatureActivityTest.start builds. open() pauses
 * the Choreographer and registers a 19,200 ms (8 × 2400) duration for the MIDI file the loader
 * writes to the cache. The tests drive the bar in fragment_container and move the main looper
 * clock in 100 ms steps through follow(). It samples the seek bar, the adapter's highlighted
 * measure and the tab view's first visible line, keeping each value once per change. Timing checks
 * rest on 2400 ms a measure. firstLines is a field, so it gathers across every follow() call
 * within one test.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import eu.norveto.sgptviewer.iu.tablature.TablatureFragment;
import eu.norveto.sgptviewer.iu.tablature.common.MeasureAdapter;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureController;
import eu.norveto.sgptviewer.util.loader.MidiFile;
import eu.norveto.sgptviewer.util.loader.TablatureLoader;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the two-track sample (8 bars of 4/4 at 100 bpm, 2.4 s each) on the tablature screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TablaturePlaybackTest {

    /**
     * A fresh folder per test, which TablatureActivityTest.start copies the sample into.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<TablatureActivity> controller;
    private TablatureActivity activity;

    private TablatureActivity open() throws Exception {
        // animation frames run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // Showcase off and no video id, so no dialog or video activity gets in the way of the play
        // bar.
        controller = TablatureActivityTest.start(folder, "Sample Artist - Two Tracks.gp5", false, null);
        activity = controller.get();
        String path = new File(activity.getCacheDir(), TablatureLoader.FILE_NAME).getPath();
        // The media info must be keyed by the exact path the player will load. It gives a 19,200
        // ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8 * 2400, 0));
        return activity;
    }

    private TablatureFragment bar() {
        // Looked up each time rather than kept, because choosing another bar in the spinner
        // replaces this fragment.
        return (TablatureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View find(int id) {
        // Searches only the current bar's view, not the whole activity.
        return bar().getView().findViewById(id);
    }

    /** Presses play and waits for the loader thread to hand over to the controls. */
    private void play() throws Exception {
        find(R.id.icon_play).performClick();
        // Gives up after 100 passes of 20 ms real sleep plus a looper idle, about 2 s; the
        // assertion then reports the failure.
        for (int i = 0; i < 100 && !bar().isPlaying(); i++) {
            Thread.sleep(20);
            TablatureActivityTest.idle();
        }
        assertTrue(bar().isPlaying());
    }

    /** The tab view's first visible line while playing, once per change. */
    private final List<Integer> firstLines = new ArrayList<>();

    /** The measures the seek bar and the highlight go through over ms, each once per change. */
    private List<Integer> follow(long ms, List<Integer> highlighted) {
        List<Integer> seek = new ArrayList<>();
        MeasureAdapter adapter = ((TablatureController) activity.getSupportFragmentManager().findFragmentByTag("TABFRAG")).getMeasureAdapter();
        // Whole 100 ms steps, so ms is rounded up: 19,700 ms makes 197 steps.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int progress = ((SeekBar) find(R.id.play_seek)).getProgress();
            // Values are recorded only while playing, so the reset after the song ends never lands
            // in the lists.
            if (bar().isPlaying() && (seek.isEmpty() || seek.get(seek.size() - 1) != progress)) {
                seek.add(progress);
            }
            if (bar().isPlaying() && (highlighted.isEmpty() || highlighted.get(highlighted.size() - 1) != adapter.getCurrentMeasure())) {
                highlighted.add(adapter.getCurrentMeasure());
            }
            int first = TablatureActivityTest.tabView(activity).getFirstVisiblePosition();
            if (bar().isPlaying() && (firstLines.isEmpty() || firstLines.get(firstLines.size() - 1) != first)) {
                firstLines.add(first);
            }
        }
        return seek;
    }

    @Test
    public void playMovesTheHighlightThroughTheSongAndRestoresTheControls() throws Exception {
        open();
        find(R.id.icon_play_controls).performClick();
        play();
        List<Integer> highlighted = new ArrayList<>();
        // 500 ms past the song's 19,200 ms, so playback has ended by the last step.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), follow(8 * 2400 + 500, highlighted));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), highlighted);
        // one measure a line: the list follows the line played, down to its last full page
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), firstLines);

        // After the end, the seek bar and control buttons are enabled again, settings are visible,
        // and the seek bar is back at 0.
        assertFalse(bar().isPlaying());
        assertTrue(find(R.id.play_seek).isEnabled());
        assertTrue(find(R.id.icon_play_controls).isEnabled());
        assertEquals(View.VISIBLE, find(R.id.settings_play_controls).getVisibility());
        assertEquals(0, ((SeekBar) find(R.id.play_seek)).getProgress());
    }

    @Test
    public void savedMuteAndTempoReachTheReloadedFile() throws Exception {
        open();
        find(R.id.icon_play_controls).performClick();
        // Opens the playback settings dialog, whose views live in its own window rather than the
        // activity's.
        find(R.id.settings_play_controls).performClick();
        TablatureActivityTest.idle();
        // The root of settings_save's window is the dialog, where the track list and tempo bar are
        // found.
        View settings = activity.findViewById(R.id.settings_save).getRootView();
        ListView tracks = (ListView) settings.findViewById(android.R.id.list);
        ((android.widget.CompoundButton) tracks.getChildAt(1).findViewById(R.id.switch_widget)).setChecked(false);
        ((SeekBar) settings.findViewById(R.id.play_tempo)).setProgress(150 - 10);
        // Saving reloads the MIDI file with the new settings and starts playing, which the loop
        // below waits for.
        settings.findViewById(R.id.settings_save).performClick();
        for (int i = 0; i < 100 && !bar().isPlaying(); i++) {
            Thread.sleep(20);
            TablatureActivityTest.idle();
        }

        MidiFile midi = MidiFile.read(new File(activity.getCacheDir(), TablatureLoader.FILE_NAME).getPath());
        // Tempo bar progress is bpm minus 10, so 140 sets 150 bpm: 60,000,000 ÷ 150 = 400,000 µs a
        // quarter note.
        assertEquals(400000, midi.firstTempo());   // 150 bpm
        // Track 1 still has note-ons, and its first carries 64 in position 1.
        assertEquals(64, midi.noteOns(1).get(0)[1]);
        assertTrue(midi.noteOns(2).isEmpty());      // the bass is muted
    }

    @Test
    public void theWorkBarLoopsBetweenItsMeasures() throws Exception {
        // Spinner entry 1 puts the work bar in fragment_container.
        open();
        ((Spinner) find(R.id.play_control_spinner)).setSelection(1);
        TablatureActivityTest.idle();
        find(R.id.icon_play_controls).performClick();
        SeekBar seek = (SeekBar) find(R.id.play_seek);
        // Marks measures 2 and 3 as the loop's ends, then seeks back to 2 so play starts at the
        // loop's start.
        seek.setProgress(2);
        find(R.id.work_mark).performClick();
        seek.setProgress(3);
        find(R.id.work_mark).performClick();
        seek.setProgress(2);
        play();
        // 11,500 ms is just under 4.8 measures: 2, 3, 2, 3 and part of 2 again.
        assertEquals(List.of(2, 3, 2, 3, 2), follow(5 * 2400 - 500, new ArrayList<>()));
    }

    /** A touch on the seek bar at its left end: down, up. */
    private void releaseSeekAtStart() {
        // A down and then an up at x = 0, half way down the bar, as a finger would do; Robolectric
        // delivers them synchronously.
        SeekBar seek = (SeekBar) find(R.id.play_seek);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            seek.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, seek.getHeight() / 2f, 0));
        }
    }

    @Test
    public void theSeekBarMarksWhereTheNextPlayStarts() throws Exception {
        open();
        find(R.id.icon_play_controls).performClick();
        ((SeekBar) find(R.id.play_seek)).setProgress(3);
        // The highlight follows the seek bar even before play starts.
        MeasureAdapter adapter = ((TablatureController) activity.getSupportFragmentManager().findFragmentByTag("TABFRAG")).getMeasureAdapter();
        assertEquals(3, adapter.getCurrentMeasure());
        play();
        // 4,600 ms, just under two measures, plays 3 and the start of 4.
        assertEquals(List.of(3, 4), follow(2 * 2400 - 200, new ArrayList<>()));

        find(R.id.icon_play).performClick();   // pause
        assertFalse(bar().isPlaying());
        releaseSeekAtStart();
        TablatureController tab = (TablatureController) activity.getSupportFragmentManager().findFragmentByTag("TABFRAG");
        // Releasing at the left end sets the next play's start to measure 0, not the paused
        // position.
        assertEquals(0, tab.getPlayerManager().getMeasureStart());
        find(R.id.icon_play).performClick();   // plays again, from the seek bar's measure
        assertTrue(bar().isPlaying());
        // Resuming plays from measure 0, so the 4,600 ms run gives 0 and 1.
        assertEquals(List.of(0, 1), follow(2 * 2400 - 200, new ArrayList<>()));
    }

    @Test
    public void theScrollBarScrollsTheTabView() throws Exception {
        open();
        ((Spinner) find(R.id.play_control_spinner)).setSelection(2);
        TablatureActivityTest.idle();
        ListView tabView = TablatureActivityTest.tabView(activity);
        // Top of the first visible row before playing; the scroll bar moves it up as it scrolls.
        int top = tabView.getChildAt(0).getTop();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.icon_play).performClick();
        // 490 ms covers steps at 0, 50, …, 450 ms: ten steps of 2 pixels, 20 pixels in all. At 500
        // ms an eleventh step would fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
        // speed 1 (two pixels a step), a step at once and every 50 ms
        assertEquals(top - 20, tabView.getChildAt(0).getTop());
    }

    @Test
    public void theCountdownRunsBeforePlay() throws Exception {
        open();
        // Set after the screen opened: the countdown setting is looked up when play is pressed.
        activity.getSettings().edit().putBoolean("pref_use_countdown", true).commit();
        find(R.id.icon_play_controls).performClick();
        play();
        // counting 3, 2, 1 a second apart: the player waits
        assertFalse(TablatureActivityTest.service.isPlaying());
        // Each pass sleeps 50 ms of real time and advances the looper 10 ms, for up to 200 passes
        // until the service plays.
        for (int i = 0; i < 200 && !TablatureActivityTest.service.isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Three toasts, the last showing "1", then the service plays.
        assertEquals(3, shadowOf(activity.getApplication()).getShownToasts().size());
        assertEquals("1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(TablatureActivityTest.service.isPlaying());
    }

    @Test
    public void aReplacedBarIgnoresALateMeasureTick() throws Exception {
        open();
        TablatureFragment playbar = bar();
        ((Spinner) find(R.id.play_control_spinner)).setSelection(2);   // the scroll bar replaces it
        TablatureActivityTest.idle();
        // A tick reaching the replaced bar must not throw; isAdded false confirms the fragment is
        // detached.
        playbar.setPosition(3);   // as the player's tick does
        assertFalse(playbar.isAdded());
    }

    @Test
    public void leavingTheScreenDuringTheCountdownPlaysNothing() throws Exception {
        open();
        activity.getSettings().edit().putBoolean("pref_use_countdown", true).commit();
        find(R.id.icon_play_controls).performClick();
        play();
        // The screen is destroyed while the countdown is still running.
        controller.pause().stop().destroy();
        // About 4 s of real time, with 800 ms of looper clock, lets the countdown finish.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(3, shadowOf(activity.getApplication()).getShownToasts().size());
        // The countdown still shows all three toasts, but the service never starts playing.
        assertFalse(TablatureActivityTest.service.isPlaying());
    }
}
