package eu.norveto.sgptviewer.util.player;

import android.util.SparseArray;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;

public class ChannelMap {

  // Default channel volumes by track id

  private SparseArray<Short> volumes = new SparseArray<Short>();
  private Integer defaultTempo = null;
  private int count = 0;

  public ChannelMap() {}

  public Integer getDefaultTempo() {
    return defaultTempo;
  }

  /**
   * Unboxes the stored Short, so a track id that load() never stored throws NullPointerException.
   */
  public short volumeFor(Track track) {
    return volumes.get(track.getId()).shortValue();
  }

  public void load(Tablature tablature) {

    // Channels are one-based here: channel 1 reads channel index 0.
    for(Track track : tablature.getTracks())
      volumes.put(track.getId(), tablature.getChannel(track.getChannel() - 1).getVolume());

    // The default tempo (restored on the tempo slider) is the song's first one.
    defaultTempo = tablature.getBar(0).getTempo().getValue();

  }

}
