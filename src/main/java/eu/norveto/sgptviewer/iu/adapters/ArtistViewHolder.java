/*
 * Per-row cache of the artist and count views and the name buffer.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.database.CharArrayBuffer;
import android.widget.TextView;

class ArtistViewHolder {
	 
	public TextView artistText;
	public TextView songCountText;
	public CharArrayBuffer buffer;
}
