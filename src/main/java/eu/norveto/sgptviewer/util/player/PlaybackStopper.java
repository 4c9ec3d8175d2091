/*
 * Contract for anything that can be told to stop playback.
 */
package eu.norveto.sgptviewer.util.player;

public interface PlaybackStopper {
  public void stop();
}
