/*
 * Caches a search result row's name view, rating image and count texts for recycled rows.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.sgptviewer.iu.widgets.SearchResultNameArtistView;

class SearchResultViewHolder {
    SearchResultNameArtistView resultView;
    ImageView ratingImage;
    TextView voteCount;
    TextView downloadCount;
}
