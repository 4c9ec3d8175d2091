package eu.norveto.sgptviewer.iu.adapters;

import android.database.CharArrayBuffer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;

/**
 * Row tag for SongCursorAdapter: the views, buffer and cover listener are set once in newView, and
 * the song fields on each bind.
 */
public class SongViewHolder {

	public TextView titleView;
	public String thumbPath;
	public String songId;
	public String artist;
	public boolean favorite;
	public TextView pathView;
	public ImageButton thumbView;
	public ImageButton favoriteButton;
	public ProgressBar progressBar;
	public CharArrayBuffer buffer;
	public CoverHolderOnClickListener coverClickListener = null;
}
