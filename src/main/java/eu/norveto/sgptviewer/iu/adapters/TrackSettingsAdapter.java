/*
 * Builds one row per track from the given layout. Each row shows the track name, a switch that is
 * checked when the track is not muted, and a volume bar set to the volume of the track's channel
 * in the player's tablature.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.util.player.PlayerManager;

import org.jraf.android.backport.switchwidget.Switch;

import java.util.List;

/**
 * Rows of the track settings: the track's name, a switch on while it plays and its channel volume.
 */
public class TrackSettingsAdapter extends ArrayAdapter<Track> {

    private final int layout;
    private final PlayerManager playerManager;

    public TrackSettingsAdapter(Context context, int layout, List<Track> tracks, PlayerManager playerManager) {
        super(context, layout, tracks);
        this.layout = layout;
        this.playerManager = playerManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Track track = getItem(position);
        ((TextView) row.findViewById(R.id.track_name)).setText(track.getName());
        ((Switch) row.findViewById(R.id.switch_widget)).setChecked(!track.isMuted());
        SeekBar volume = (SeekBar) row.findViewById(R.id.play_seek);
        // The bar's range is 0 to 127, so a channel volume of 127 fills it.
        volume.setMax(127);
        // Track channel numbers count from 1, while the tablature's channels are indexed from 0,
        // so channel 1 reads getChannel(0). The player must already hold a tablature before any
        // row is drawn.
        volume.setProgress(playerManager.getTablature().getChannel(track.getChannel() - 1).getVolume());
        return row;
    }
}
