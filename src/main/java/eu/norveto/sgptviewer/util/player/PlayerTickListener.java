/*
 * Callbacks from PlayerManager's tick that keep the playback controls in step.
 */
package eu.norveto.sgptviewer.util.player;

/**
 * Told by the PlayerManager, on the UI thread, where playback is.
 */
public interface PlayerTickListener {

    /**
     * Called once playback reaches the song's end or stops, after the position is rewound to the
     * start measure.
     */
    void onPlaybackEnd();

    /** A new measure (0-based) started. */
    void onMeasureChanged(int measure);

    /** Playback moved to another line (0-based) of the tab view. */
    void onLineChanged(int line);
}
