package eu.norveto.sgptviewer.listener;

/**
 * Follows playback measure by measure (indexes are 0-based measures).
 */
public interface PlaybackListener {

    /** Playback paused; returns the measure it was in. */
    int pause();

    /** Measure index starts for duration ms after prevIndex; returns the new 0-based line, or -1 when the line is unchanged. */
    int play(int index, int prevIndex, long duration);

    /** As play, starting offsetMs into the measure. */
    int playWithOffset(int index, int prevIndex, long duration, long offsetMs);

    /** Playback of the measure stopped. */
    void stopMeasure(int index);
}
