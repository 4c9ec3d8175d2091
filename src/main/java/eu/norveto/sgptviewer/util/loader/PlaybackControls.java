/*
 * Single callback, run on the UI thread once the player has the file.
 */
package eu.norveto.sgptviewer.util.loader;

/**
 * What TablatureLoader calls once the song is loaded into the player.
 */
public interface PlaybackControls {
    void togglePlayback();
}
