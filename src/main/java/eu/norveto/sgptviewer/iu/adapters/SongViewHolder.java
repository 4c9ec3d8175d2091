/*
 * Row tag for song rows. It holds the row's views and the song's id, artist and favourite flag,
 * and exposes id, title, artist and cover view through the CoverItemViewHolder accessors.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.database.CharArrayBuffer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;
import eu.norveto.sgptviewer.util.jacket.CoverItemViewHolder;

public class SongViewHolder extends CoverItemViewHolder {

	public TextView titleView;
	/**
	 * The song's _id as a string; it is null until the row is first bound.
	 */
	public String songId;
	public String artist;
	public boolean favorite;
	public TextView pathView;
	public ImageButton thumbView;
	public ImageButton favoriteButton;
	public ProgressBar progressBar;
	public CharArrayBuffer buffer;
	public CoverHolderOnClickListener coverClickListener = null;

	@Override
	public String getFileId() {
		return songId;
	}

	@Override
	public String getTitle() {
		// Reads the title as currently displayed.
		return titleView.getText().toString();
	}

	@Override
	public String getArtist() {
		return artist;
	}

	@Override
	public ImageView getCoverView() {
		return thumbView;
	}
}
