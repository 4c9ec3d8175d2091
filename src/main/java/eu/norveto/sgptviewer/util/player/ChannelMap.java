package eu.norveto.sgptviewer.util.player;

import android.util.SparseArray;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;

public class ChannelMap {

  // Values by track id

  private SparseArray<Short> valueMap = new SparseArray<Short>();
  private Integer defaultProgram = null;
  private int count = 0;

  public ChannelMap() {}

  public Integer getDefaultProgram() {
    return defaultProgram;
  }

  /**
   * Unboxes the stored Short, so a track id that load() never stored throws NullPointerException.
   */
  public short valueFor(Track track) {
    return valueMap.get(track.getId()).shortValue();
  }

  public void load(Tablature tablature) {

    // Channels are one-based here: channel 1 reads channel index 0.
    for(Track track : tablature.getTracks())
      valueMap.put(track.getId(), tablature.getChannel(track.getChannel() - 1).getVolume());

    // The default tempo (restored on the tempo slider) is the song's first one.
    defaultProgram = tablature.getBar(0).getTempo().getValue();

  }

}
