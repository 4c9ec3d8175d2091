/*
 * Base fragment for the playback bar shown over a tablature. It binds to MidFilePlayerService and
 * reaches the tablature, the measure adapter and the PlayerManager through a TablatureController,
 * which it looks up by fragment tag. Through these it drives play, pause, stop, seeking and the
 * per-track settings panel. While active is false, the play button shows an export crouton and
 * loads the tablature on a background TablatureLoader; only togglePlayback sets active. Once
 * active, presses start, pause or resume through playFrom, which calls the subclass's
 * startPlaybackAt and installs a tick listener that moves the seek bar and scrolls the lines. The
 * flags active, playing, paused, restart and playMode are shared by every handler and pick the
 * branch a press takes; subclasses set layoutResId before onCreateView and implement the hooks.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.iu.adapters.TrackSettingsAdapter;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureController;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureHost;
import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.iu.tablature.common.MeasureAdapter;
import eu.norveto.sgptviewer.iu.tablature.common.MeasureMapper;
import eu.norveto.sgptviewer.util.countdown.CountdownCallback;
import eu.norveto.sgptviewer.util.countdown.CountdownTask;
import eu.norveto.sgptviewer.util.loader.TablatureLoader;
import eu.norveto.sgptviewer.util.loader.PlaybackControls;
import eu.norveto.sgptviewer.util.player.ChannelMap;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;
import eu.norveto.sgptviewer.util.player.PlayerBinder;
import eu.norveto.sgptviewer.util.player.PlayerManager;
import eu.norveto.sgptviewer.util.player.PlayerTickListener;

import org.jraf.android.backport.switchwidget.Switch;

import java.util.List;

public abstract class TablatureFragment extends Fragment implements PlaybackControls {
    /**
     * Croutons made with this configuration never time out, so the export and settings panels stay
     * up until the code below hides or cancels them.
     */
    protected static final Configuration configuration = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();

    /**
     * Null until the service connection arrives after the bind in onCreateView; cleared again on
     * disconnect and in onDestroy.
     */
    protected MidFilePlayerService playerService;

    protected View gotoView;
    protected Crouton pendingCrouton;
    protected View settingsView;
    /**
     * Non-null while the settings panel is shown; the settings button uses it to choose between
     * hiding the panel and building a new one.
     */
    protected Crouton settingsCrouton;
    protected TablatureController controller;
    protected TablatureHost host;

    protected View exportView = null;
    /**
     * Inflated in onCreateView, so a subclass has to assign a real layout id before then; zero
     * names no layout.
     */
    protected int layoutResId = 0;
    protected Spinner controlSpinner = null;
    /**
     * May stay null; showPlayControls and hidePlayControls check it before changing its
     * visibility.
     */
    protected ImageButton optionalButton = null;

    /**
     * Set true only by togglePlayback; while false the play button loads the tablature instead of
     * playing, and save, onPause and onDetach clear it so the next press loads again.
     */
    protected boolean active = false;
    protected boolean playMode;
    protected ImageButton playControlsButton;
    protected SeekBar seekBar;
    protected ImageView divider;
    /**
     * Set as soon as playback is requested, so with a countdown it is already true before the
     * player starts.
     */
    protected boolean playing = false;
    protected ImageButton playButton;
    protected ImageView lockIcon;
    protected ImageButton settingsButton;
    /**
     * When true, the next active play-button press starts from the seek bar position; it starts
     * true and is set again by a user seek or by stopping through togglePlayback.
     */
    protected boolean restart = true;
    protected boolean paused = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Casts the binder to PlayerBinder to reach the service and hands it to the player manager
        // as soon as it is available.
        public void onServiceConnected(ComponentName className, IBinder service) {
            PlayerBinder binder = (PlayerBinder) service;
            playerService = binder.getService();
            attachPlayerService();
        }

        public void onServiceDisconnected(ComponentName className) {
            playerService = null;
        }
    };

    /**
     * Update the player position if needed.
     *
     * @param measure The measure, starting from zero.
     */
    final void updatePosition(int measure) {
        // Does nothing while playing, so progress changes made by the tick listener during a run
        // neither move the highlight nor scroll. Example: progress 5 when idle highlights measure
        // 5 and scrolls to the line MeasureMapper finds for it; an IllegalStateException from
        // scrolling is only logged.
        MeasureAdapter adapter = controller != null ? controller.getMeasureAdapter() : null;

        if (adapter != null && !playing) {
            adapter.setCurrentMeasure(measure);
            adapter.notifyDataSetChanged();
            if (controller != null) {
                List<LineOfMeasures> lines = controller.getLinesOfMeasures();
                if (lines != null) {
                    try {
                        controller.scrollToLine(MeasureMapper.lineForMeasure(lines, measure));
                    } catch (IllegalStateException e) {
                        Log.w("GTV", "error while refreshing listview");
                    }
                }
            }
        }
    }

    /**
     * Sets up the buttons.
     */
    private void bindButtons() {
        // Toggles the track settings panel: a press while it is open hides it, ignores a
        // NullPointerException from hiding, and clears the reference either way.
        settingsButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (settingsCrouton != null) {
                    try {
                        Crouton.hide(settingsCrouton);
                    } catch (NullPointerException e) {
                    }
                    settingsCrouton = null;
                } else {
                    // The panel is rebuilt on every opening from the current tablature's tracks
                    // and the player manager.
                    Tablature tab = controller.getTablature();
                    List<Track> tracks = tab.getTracks();

                    final TrackSettingsAdapter adapter = new TrackSettingsAdapter(getActivity(), R.layout.item_settings_track, tracks, controller.getPlayerManager());
                    final ListView trackList = (ListView) settingsView.findViewById(android.R.id.list);

                    trackList.setAdapter(adapter);

                    // Shows the player's current tempo, or the first bar's tempo when the manager
                    // reports none.
                    Integer tempo = controller.getPlayerManager().getCurrentTempo();
                    if (tempo == null) {
                        tempo = controller.getTablature().getBar(0).getTempo().getValue();
                    }
                    final TextView tempoIndicator = (TextView) settingsView.findViewById(R.id.tempo_setup_indicator);
                    tempoIndicator.setText(tempo + " bpm");

                    final SeekBar tempoSeek = (SeekBar) settingsView.findViewById(R.id.play_tempo);
                    // The slider is offset by 10 bpm: 120 bpm becomes progress 110 and progress 0
                    // means 10 bpm; the listener, the save handler and restore defaults all apply
                    // the same offset.
                    tempoSeek.setProgress(tempo - 10);

                    tempoSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar slider) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar slider) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {
                            tempoIndicator.setText((progress + 10) + " bpm");
                        }
                    });


                    Button saveButton = (Button) settingsView.findViewById(R.id.settings_save);
                    saveButton.setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            // Only rows that currently exist as child views of the list are read;
                            // child i shows the item at the first visible position plus i.
                            for (int i = 0; i < trackList.getChildCount(); ++i) {
                                View trackRow = trackList.getChildAt(i);
                                Track original = (Track) trackList.getItemAtPosition(trackList.getFirstVisiblePosition() + i);
                                SeekBar volume = (SeekBar) trackRow.findViewById(R.id.play_seek);
                                Switch muteButton = (Switch) trackRow.findViewById(R.id.switch_widget);
                                // An unchecked switch mutes the track and leaves its volume alone;
                                // a checked one unmutes it and writes the row's slider value as
                                // the channel volume.
                                if (!muteButton.isChecked()) {
                                    original.setMuted(true);
                                } else {
                                    original.setMuted(false);

                                    int value = volume.getProgress();
                                    // Track channels are one-based and channel indexes zero-based,
                                    // so a track on channel 3 sets channel index 2.
                                    controller.getTablature().getChannel(original.getChannel() - 1).setVolume((short) value);
                                }
                            }

                            // This is the only place the tempo slider reaches the player manager,
                            // so dragging it or restoring defaults changes nothing until save.
                            controller.getPlayerManager().setPlayTempo(tempoSeek.getProgress() + 10);

                            if (settingsCrouton != null) {
                                try {
                                    Crouton.hide(settingsCrouton);
                                } catch (NullPointerException e) {
                                }
                                settingsCrouton = null;
                            }
                            // The sequencer is stopped and closed and the tablature is reloaded on
                            // a background thread from the modified channels; active is cleared at
                            // this point and is set true again only by togglePlayback.
                            active = false;
                            playerService.stopSequencer();
                            playerService.closeSequencer();
                            TablatureLoader loader = new TablatureLoader(getActivity(), controller.getTablature(), playerService, TablatureFragment.this);
                            new Thread(loader).start();
                        }
                    });

                    Button cancelButton = (Button) settingsView.findViewById(R.id.settings_cancel);
                    cancelButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Cancels every crouton, not just the settings panel, and discards the
                            // panel's changes without writing them.
                            Crouton.cancelAllCroutons();
                            settingsCrouton = null;
                        }
                    });

                    Button restoreDefaultsButton = (Button) settingsView.findViewById(R.id.settings_restore);
                    restoreDefaultsButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Channel volumes are written straight to the tablature from the
                            // ChannelMap defaults, while the default tempo only moves the slider;
                            // the adapter redraw makes the rows show the restored values.
                            ChannelMap defaultManager = controller.getPlayerManager().getPlaySettingsManager();
                            Tablature tab = controller.getTablature();
                            for (Track t : tab.getTracks()) {
                                tab.getChannel(t.getChannel() - 1).setVolume(defaultManager.volumeFor(t));
                            }
                            tempoSeek.setProgress(defaultManager.getDefaultTempo() - 10);
                            adapter.notifyDataSetChanged();
                        }
                    });

                    // Uses the never-expiring configuration, so the panel stays until the settings
                    // button, save or cancel removes it.
                    settingsCrouton = Crouton.make(getActivity(), settingsView).setConfiguration(configuration);
                    settingsCrouton.show();
                }

            }
        });

        // The branch depends on the flags: not active loads the tablature; active with restart set
        // plays from the seek bar; active without restart plays from measure 0 when stopped, or
        // pauses when playing.
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                if (active) {
                    // normal play mode

                    if (!restart) {
                        if (!playing) {
                            // start playing

                            lockIcon.setVisibility(View.VISIBLE);
                            settingsButton.setVisibility(View.GONE);

                            seekBar.setEnabled(false);
                            playControlsButton.setEnabled(false);
                            playButton.setImageResource(R.drawable.ic_media_pause);

                            SharedPreferences prefs = controller.getPreferences();
                            // With pref_use_countdown the call to playFrom is deferred until the
                            // countdown ends, while the hook and flags below are set at once.
                            if (prefs.getBoolean("pref_use_countdown", false)) {
                                new CountdownTask(getActivity(), new CountdownCallback() {

                                    public void onCountdownFinished() {
                                        playFrom(0);
                                    }
                                }).execute();
                            } else {
                                playFrom(0);
                            }

                            onPlaybackStarted();

                            playing = true;
                            paused = false;
                        } else {
                            // pause playback

                            playButton.setImageResource(R.drawable.ic_menu_play_clip);

                            // pausePlayback stops the player. showPausedControls then restores
                            // the idle controls and marks the state as paused.
                            pausePlayback();
                            showPausedControls();
                        }
                    } else {

                        seekBar.setEnabled(false);
                        playControlsButton.setEnabled(false);

                        lockIcon.setVisibility(View.VISIBLE);
                        settingsButton.setVisibility(View.GONE);

                        playButton.setImageResource(R.drawable.ic_media_pause);
                        controller.getMeasureAdapter().notifyDataSetChanged();

                        // Cleared so that later presses take the pause branch while playing and
                        // the measure-0 branch once stopped.
                        restart = false;

                        onPlaybackStarted();
                        playing = true;
                        paused = false;

                        SharedPreferences prefs = controller.getPreferences();
                        if (prefs.getBoolean("pref_use_countdown", false)) {
                            new CountdownTask(getActivity(), new CountdownCallback() {

                                public void onCountdownFinished() {
                                    playFrom(seekBar.getProgress());
                                }
                            }).execute();
                        } else {
                            playFrom(seekBar.getProgress());
                        }
                    }
                } else {
                    // show the export view and load the tablature

                    Crouton.make(getActivity(), exportView).setConfiguration(configuration).show();

                    TablatureLoader loader = new TablatureLoader(getActivity(), controller.getTablature(), playerService, TablatureFragment.this);
                    new Thread(loader).start();
                }
            }
        });
    }

    /**
     * Hook up the player to the player controller.
     */
    private void attachPlayerService() {
        // Runs from onServiceConnected and needs controller, assigned in onAttach, to still be set
        // when the connection arrives.
        controller.getPlayerManager().setMidFilePlayerService(playerService);
    }

    /**
     * Stop playback.
     */
    private void stopPlayback() {
        // Ends the player, runs the stop hook and clears playing. An IllegalStateException from
        // setInteractive, raised before the view exists, is logged. A NullPointerException
        // anywhere in the block is logged and skips the remaining steps.
        try {
            controller.getPlayerManager().end();
            onPlaybackStopped();

            playing = false;

            try {
                controller.setInteractive(true);
            } catch (IllegalStateException e) {
                Log.e("GTV", "view not yet created");
            }

        } catch (NullPointerException e) {
            Log.e("GTV", "problem: " + e);
        }
    }

    /**
     * Hook run right after showPlayControls when the mode button opens the controls.
     */
    abstract void onPlayControlsShown();

    /**
     * @param position Sets the player position, starting from zero.
     */
    public void setPosition(int position) {
        // Moving the bar fires the seek listener's onProgressChanged, which updates the
        // highlighted measure when nothing plays.
        seekBar.setProgress(position);
    }

    /**
     * Start the playback at this measure.
     *
     * @param manager The audio player.
     * @param measure Measure to start at.
     */
    abstract void startPlaybackAt(PlayerManager manager, int measure);

    /**
     * Fully hide the playback controls.
     *
     * @param hard true to also release the player
     */
    public void hidePlayControls(boolean hard) {
        // Cancels every crouton and puts the spinner back in place of the play controls; with hard
        // true the controller also releases the player. The highlight and seek bar return to 0
        // when an adapter exists, and the manager, if any, is stopped.
        Crouton.cancelAllCroutons();
        controller.setPlayMode(false);

        controlSpinner.setVisibility(View.VISIBLE);

        divider.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);
        if (optionalButton != null) {
            optionalButton.setVisibility(View.GONE);
        }
        playControlsButton.setImageResource(R.drawable.ic_menu_play_control);
        if (hard) {
            controller.releasePlayer();
        }
        settingsButton.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);

        MeasureAdapter adapter = controller.getMeasureAdapter();

        if (adapter != null) {
            adapter.setCurrentMeasure(0);
            seekBar.setProgress(0);
            adapter.notifyDataSetChanged();
        }

        PlayerManager mgr = controller.getPlayerManager();
        if (mgr != null) {
            mgr.stop();
        }
        settingsButton.setVisibility(View.GONE);
        playMode = false;
    }

    /**
     * Hook run after hidePlayControls(true) from the mode button, and from onDetach.
     */
    abstract void onPlayControlsHidden();

    /**
     * Start playback from this point in the file.
     *
     * @param measure measure in file.
     */
    public void playFrom(int measure) {
        // A countdown can finish after onDetach has cleared controller; nothing is played then.
        if (controller == null) {
            return;
        }
        // The subclass starts the player first, then the controller is made non-interactive and
        // the tick listener for this run is installed.
        PlayerManager manager = controller.getPlayerManager();
        startPlaybackAt(manager, measure);
        controller.setInteractive(false);
        manager.setPlayerTickListener(new PlayerTickListener() {

            // Returns the highlight and seek bar to the manager's measure start, unlocks the
            // controls, and clears playing, paused and restart. With restart false, the next
            // play-button press takes the branch that calls playFrom(0).
            public void onPlaybackEnd() {
                if (controller != null) {
                    MeasureAdapter adapter = controller.getMeasureAdapter();
                    int start = controller.getPlayerManager().getMeasureStart();
                    adapter.setCurrentMeasure(start);
                    adapter.notifyDataSetChanged();
                    seekBar.setProgress(start);

                    seekBar.setEnabled(true);

                    // The settings button comes back only if the lock icon is still showing, that
                    // is, if the controls were locked for this run.
                    if (View.GONE != lockIcon.getVisibility()) {
                        settingsButton.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                    }

                    playButton.setImageResource(R.drawable.ic_menu_play_clip);

                    onPlaybackStopped();
                    playing = false;
                    paused = false;
                    restart = false;
                    playControlsButton.setEnabled(true);
                }
            }

            // During a run the bar is disabled and playing is true, so this only moves the bar;
            // the seek listener's reset branch and updatePosition do nothing.
            public void onMeasureChanged(int position) {
                seekBar.setProgress(position);
            }

            @Override
            public void onLineChanged(int line) {
                try {
                    // Scrolls to the new line with an offset of -10; an IllegalStateException or a
                    // NullPointerException, such as after onDetach has cleared controller, is
                    // ignored.
                    controller.scrollToLineWithOffset(line, -10);
                } catch (IllegalStateException e) {
                } catch (NullPointerException e) {
                }
            }
        });
    }

    abstract void onPlaybackStarted();

    abstract void onPlaybackStopped();

    /**
     * Attach listeners to the seek bar to handle events.
     */
    public void bindSeekBar() {

        // A change while the bar is enabled and nothing plays counts as a user seek. It sets
        // restart so the next play press starts from that measure, runs the stop hook and hides
        // the lock icon; updatePosition runs for every change.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (TablatureFragment.this.seekBar.isEnabled() && !playing) {
                    restart = true;
                    playing = false;
                    onPlaybackStopped();
                    paused = false;
                    lockIcon.setVisibility(View.GONE);
                }
                updatePosition(progress);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb at 0 resets the player manager; any release scrolls to the
                // line that holds the chosen measure.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    controller.getPlayerManager().reset();
                }
                List<LineOfMeasures> lines = controller.getLinesOfMeasures();
                if (lines != null) {
                    controller.scrollToLine(MeasureMapper.lineForMeasure(lines, progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Show the playback controls.
     */
    public void showPlayControls() {
        // Swaps the spinner for the play controls and rewinds to measure 0. The range comes from
        // the first track: with 32 measures the max is 31, so progress is a zero-based measure
        // index. preparePlayer runs after the adapter redraw.
        controller.setPlayMode(true);
        controlSpinner.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        if (optionalButton != null) {
            optionalButton.setVisibility(View.VISIBLE);
        }

        settingsButton.setVisibility(View.VISIBLE);
        playControlsButton.setImageResource(R.drawable.ic_menu_cancel_play_mode);
        seekBar.setProgress(0);

        MeasureAdapter adapter = controller.getMeasureAdapter();
        if (adapter != null) {
            adapter.setCurrentMeasure(0);
            seekBar.setProgress(0);
        }

        Tablature tab = controller.getTablature();
        seekBar.setMax(tab.getTrack(0).getMeasureCount() - 1);
        controller.getMeasureAdapter().notifyDataSetChanged();
        controller.preparePlayer();
        playMode = true;
    }

    @Override
    public void togglePlayback() {
        // Marks the player as active and clears this activity's croutons, including the export
        // view shown while loading. When stopped, it locks the controls and plays from the seek
        // bar position, clamped at 0. When playing, it stops and sets restart, so the next play
        // press starts from the seek bar.
        active = true;

        Crouton.clearCroutonsForActivity(getActivity());

        if (!playing) {
            // start playing

            seekBar.setEnabled(false);
            playControlsButton.setEnabled(false);
            lockIcon.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);

            playButton.setImageResource(R.drawable.ic_media_pause);
            controller.getMeasureAdapter().notifyDataSetChanged();

            restart = false;

            onPlaybackStarted();
            playing = true;
            paused = false;

            SharedPreferences prefs = controller.getPreferences();
            if (prefs.getBoolean("pref_use_countdown", false)) {
                new CountdownTask(getActivity(), new CountdownCallback() {

                    public void onCountdownFinished() {
                        int progress = seekBar.getProgress();
                        progress = progress > 0 ? progress : 0;
                        playFrom(progress);
                    }
                }).execute();
            } else {
                int progress = seekBar.getProgress();
                progress = progress > 0 ? progress : 0;
                playFrom(progress);
            }
        } else {
            stopPlayback();
            onPlaybackStopped();

            playing = false;
            paused = false;
            restart = true;
        }
    }

    public void pausePlayback() {
        // Sets the adapter's current measure to -1, pauses the manager and lets the controller
        // take input again; the icon and flags are left to the caller, as in the play button's
        // pause branch.
        controller.getMeasureAdapter().setCurrentMeasure(-1);
        controller.getPlayerManager().pause();
        controller.setInteractive(true);
    }

    public void showPausedControls() {
        // Unlocks the seek bar and mode button and records the paused state. restart stays false,
        // so the next play-button press calls playFrom(0) unless a user seek sets restart first.
        settingsButton.setVisibility(View.VISIBLE);
        lockIcon.setVisibility(View.GONE);

        seekBar.setEnabled(true);
        playControlsButton.setEnabled(true);

        onPlaybackStopped();
        playing = false;
        paused = true;
    }

    public View getPlayControlsButton() {
        return playControlsButton;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onAttach(Activity activity) {
        // Inflates the crouton views up front and finds the controller as the fragment tagged
        // TABFRAG; the casts throw unless the activity is a FragmentActivity implementing
        // TablatureHost. onHostAttached runs after controller and host are set.
        super.onAttach(activity);

        exportView = activity.getLayoutInflater().inflate(R.layout.view_export_file, null);
        gotoView = activity.getLayoutInflater().inflate(R.layout.view_goto, null);
        settingsView = activity.getLayoutInflater().inflate(R.layout.view_settings_tracks, null);

        controller = (TablatureController) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TABFRAG");
        host = (TablatureHost) activity;

        onHostAttached();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the controls in the subclass layout and hides the divider, lock icon and settings
        // button until play mode; bindButtons and bindSeekBar run last because they use the views
        // found here.
        View v = inflater.inflate(layoutResId, container, false);

        playButton = (ImageButton) v.findViewById(R.id.icon_play);

        settingsButton = (ImageButton) v.findViewById(R.id.settings_play_controls);

        seekBar = (SeekBar) v.findViewById(R.id.play_seek);
        seekBar.setThumb(getResources().getDrawable(R.drawable.scrubber_control_selector_holo));

        divider = (ImageView) v.findViewById(R.id.divider_play_controls);
        divider.setVisibility(View.GONE);

        lockIcon = (ImageView) v.findViewById(R.id.lock_play_controls);
        lockIcon.setVisibility(View.GONE);

        playControlsButton = (ImageButton) v.findViewById(R.id.icon_play_controls);
        settingsButton.setVisibility(View.GONE);

        playControlsButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The mode button toggles play mode; leaving it through this button always
                // releases the player.
                if (!playMode) {
                    showPlayControls();
                    onPlayControlsShown();
                } else {
                    hidePlayControls(true);
                    onPlayControlsHidden();
                }
            }
        });
        controlSpinner = (Spinner) v.findViewById(R.id.play_control_spinner);

        // Bind player service
        Activity activity = getActivity();
        // Paired with the unbind in onDestroy; BIND_AUTO_CREATE creates the service if it is not
        // already running.
        activity.bindService(new Intent(activity, MidFilePlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        bindButtons();
        bindSeekBar();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // playerService is cleared here because onServiceDisconnected is not called for an
        // explicit unbind.
        getActivity().unbindService(serviceConnection);
        playerService = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops the player and drops controller, exportView and host; later callbacks such as a
        // countdown or the tick listener check controller for null or catch the exception.
        onPlayControlsHidden();
        active = false;
        controller.getPlayerManager().stop();
        controller = null;
        exportView = null;
        host = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Because active is cleared, the play button loads the tablature again after the fragment
        // resumes.
        controller.getPlayerManager().stop();
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a running playback is stopped; stopPlayback leaves paused and restart as they were.
        if (playing) {
            stopPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subclass start hook runs on every onStart.
        onStartTab();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Subclass hook run at the end of onAttach, once controller and host are set.
     */
    abstract void onHostAttached();

    abstract void onStartTab();
}
