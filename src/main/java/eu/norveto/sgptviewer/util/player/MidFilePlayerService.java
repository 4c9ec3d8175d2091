/*
 * Wraps a single MediaPlayer inside a bound service. open() replaces any loaded file, and the play
 * and seek methods act on that player under the service lock. A measure table maps playback
 * milliseconds to measure numbers for the caller. The tempo value is only stored here and handed
 * back.
 */
package eu.norveto.sgptviewer.util.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

/**
 * Bound service that plays the MIDI file written by TablatureLoader with android's MediaPlayer.
 * It also keeps the start time of each measure in the file and the tempo chosen for it.
 */
public class MidFilePlayerService extends Service {

    private MediaPlayer player;
    // Start of each measure in ms; the last entry is the end of the song.
    private long[] measureTimes = new long[]{0};
    /**
     * Null until set, and it keeps its value across open() calls.
     */
    private Integer playTempo;

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder(this);
    }

    @Override
    public void onDestroy() {
        closeSequencer();
        super.onDestroy();
    }

    /** Loads the file; measureTimes as written by TablatureLoader. */
    public synchronized void open(String path, long[] measureTimes) throws IOException {
        // Releases the previous player first, so only one MediaPlayer holds the file and the audio
        // resources.
        closeSequencer();
        player = new MediaPlayer();
        player.setDataSource(path);
        // Blocks until the file is ready; if it throws, the exception leaves the method before
        // measureTimes is replaced.
        player.prepare();
        this.measureTimes = measureTimes;
    }

    public synchronized void play() {
        // Requires a prior open().
        player.start();
    }

    public synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void seekTo(long ms) {
        if (player != null) {
            // MediaPlayer takes int ms, so the long is narrowed; values up to about 24.8 days fit
            // in an int.
            player.seekTo((int) ms);
        }
    }

    public synchronized long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void stopSequencer() {
        // Only pauses, so the position is kept and play() resumes from there.
        pause();
    }

    public synchronized void closeSequencer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public int countMeasures() {
        // The last entry marks the song's end, so n+1 times give n measures; the default {0} gives
        // 0.
        return measureTimes.length - 1;
    }

    /** Start of the measure in ms; countMeasures() gives the end of the song. */
    public long getMeasureTime(int measure) {
        // Indexes past the end clamp to the final entry; with {0,2000,4000,6000}, measure 5 gives
        // 6000.
        return measureTimes[Math.min(measure, measureTimes.length - 1)];
    }

    /** The measure playing at ms; countMeasures() past the end. */
    public int measureAt(long ms) {
        int measure = 0;
        // Linear scan. With {0,2000,4000,6000}, ms 4500 stops at 2 because 6000 > 4500, and ms
        // 6000 or more returns 3, which equals countMeasures().
        while (measure < countMeasures() && measureTimes[measure + 1] <= ms) {
            measure++;
        }
        return measure;
    }

    /** The tempo (bpm) chosen for the first measure, null for the song's own. */
    public Integer getPlayTempo() {
        return playTempo;
    }

    public void setPlayTempo(Integer playTempo) {
        this.playTempo = playTempo;
    }
}
