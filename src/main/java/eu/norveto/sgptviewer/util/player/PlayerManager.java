/*
 * Coordinates playback between the bound MidFilePlayerService and the UI listeners. play or
 * playLoop seeks to a measure, starts the service and posts a tick on the main looper. Each tick
 * reads the position, detects a measure change and loops in work mode. It then reschedules itself
 * for the next measure boundary until the song or the loop stops. current holds the measure last
 * reported, so each measure is announced once, and -1 means none. The service must be set before
 * play, playLoop or a tick runs.
 */
package eu.norveto.sgptviewer.util.player;

import android.os.Handler;
import android.os.Looper;

import eu.norveto.sgptviewer.listener.PlaybackListener;
import eu.norveto.sgptviewer.model.Tablature;

/**
 * Drives the player service and follows it measure by measure: each new measure goes to the
 * playback listener (the animations) and the tick listener (the controls). In work mode it loops
 * between the start and end measures.
 */
public class PlayerManager {

    private final PlaybackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChannelMap playSettings = new ChannelMap();
    private MidFilePlayerService service;
    private PlayerTickListener tickListener;
    private Tablature tablature;
    private Integer currentTempo;
    private int measureStart = 0;
    /**
     * Stays -1 until playLoop sets a range, and is only read while workMode is true.
     */
    private int measureEnd = -1;
    private int current = -1;
    private boolean workMode = false;

    private final Runnable tick = new Runnable() {
        public void run() {
            long position = service.getPosition();
            int measure = service.measureAt(position);
            // In work mode, passing the end measure jumps back to the start measure; position and
            // measure are reset locally so the rest of this tick acts on the new place.
            if (workMode && measure > measureEnd) {
                service.seekTo(service.getMeasureTime(measureStart));
                position = service.getMeasureTime(measureStart);
                measure = measureStart;
            }
            // Ends when the song's end is reached, where measureAt returns countMeasures(), or
            // when the player is no longer playing.
            if (measure >= service.countMeasures() || !service.isPlaying()) {
                finish();
                return;
            }
            if (measure != current) {
                // The listener gets the new measure, the previous one and the new measure's length
                // in ms, for example 6000 − 4000 = 2000. It returns a line number, and a negative
                // value is not passed on.
                int line = listener.play(measure, current, service.getMeasureTime(measure + 1) - service.getMeasureTime(measure));
                current = measure;
                if (tickListener != null) {
                    tickListener.onMeasureChanged(measure);
                    if (line >= 0) {
                        tickListener.onLineChanged(line);
                    }
                }
            }
            // Sleeps until the next measure starts: at 4500 ms in a measure ending at 6000, the
            // next tick comes 1500 ms later. The 10 ms floor avoids a zero-delay repost when the
            // position already sits on the boundary.
            handler.postDelayed(this, Math.max(10, service.getMeasureTime(measure + 1) - position));
        }
    };

    public PlayerManager(PlaybackListener listener) {
        this.listener = listener;
    }

    /** The song to play; its channel volumes and tempo become the defaults. */
    public void load(Tablature tablature) {
        this.tablature = tablature;
        playSettings.load(tablature);
    }

    public Tablature getTablature() {
        return tablature;
    }

    public void setMidFilePlayerService(MidFilePlayerService service) {
        this.service = service;
        if (service != null) {
            // A service bound later still receives the tempo chosen before binding.
            service.setPlayTempo(currentTempo);
        }
    }

    /** The tempo (bpm) chosen for playback, null while the song's own applies. */
    public Integer getCurrentTempo() {
        return currentTempo;
    }

    public void setPlayTempo(int bpm) {
        currentTempo = bpm;
        if (service != null) {
            service.setPlayTempo(bpm);
        }
    }

    public ChannelMap getPlaySettingsManager() {
        return playSettings;
    }

    public void setPlayerTickListener(PlayerTickListener tickListener) {
        this.tickListener = tickListener;
    }

    /** Plays from the measure (0-based) to the end of the song. */
    public void play(int measure) {
        workMode = false;
        measureStart = measure;
        start(measure);
    }

    /** Plays the measures start..end over and over. */
    public void playLoop(int start, int end) {
        workMode = true;
        measureStart = start;
        measureEnd = end;
        start(start);
    }

    private void start(int measure) {
        // Removing any pending tick first keeps a single tick chain, even when play is pressed
        // during playback.
        handler.removeCallbacks(tick);
        // Reset so the first tick reports the start measure, even if it equals the measure last
        // played.
        current = -1;
        service.seekTo(service.getMeasureTime(measure));
        service.play();
        handler.post(tick);
    }

    private void finish() {
        listener.stopMeasure(current);
        current = -1;
        // Rewinds to the start measure so the next play repeats the same passage.
        service.seekTo(service.getMeasureTime(measureStart));
        if (tickListener != null) {
            tickListener.onPlaybackEnd();
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (service != null) {
            service.pause();
        }
        // Unlike stop, this keeps current.
        listener.pause();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (service != null) {
            service.pause();
        }
        // Runs even when service is null; current may be -1 if nothing was playing.
        listener.stopMeasure(current);
        current = -1;
    }

    /** Stops and rewinds to the start measure. */
    public void end() {
        stop();
        if (service != null) {
            service.seekTo(service.getMeasureTime(measureStart));
        }
    }

    /** Stops and goes back to the beginning of the song. */
    public void reset() {
        stop();
        // Clearing measureStart makes later end() and finish() calls rewind to the song's
        // beginning.
        measureStart = 0;
        if (service != null) {
            service.seekTo(0);
        }
    }

    public int getMeasureStart() {
        return measureStart;
    }

    public int getMeasureEnd() {
        return measureEnd;
    }

    public boolean isWorkMode() {
        return workMode;
    }
}
