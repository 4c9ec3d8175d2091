/*
 * Shows web search results as rows with song name and artist, a rating icon, and vote and download
 * counts. getView recycles rows through SearchResultViewHolder, sets text sizes only when a row is
 * inflated, and on each bind fills the name view and the rating block. The rating image is hidden
 * and both counts cleared when any step of the rating block fails.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.widgets.SearchResultNameArtistView;
import eu.norveto.sgptviewer.util.search.SearchResult;

import java.util.List;

public class SearchResultAdapter extends ArrayAdapter<SearchResult> {

    private int layoutResId;

    public SearchResultAdapter(Context context, int layoutResId, List<SearchResult> list) {
        super(context, layoutResId, list);
        this.layoutResId = layoutResId;
    }

    /**
     * Maps a rating to one of six icons: 0 to 5 pick their own, and anything else, such as 7 or
     * -1, falls back to ic_rate_0.
     */
    private int ratingIcon(int rating) {
        int icon;
        switch (rating) {
            case 0:
                icon = R.drawable.ic_rate_0;
                break;
            case 1:
                icon = R.drawable.ic_rate_1;
                break;
            case 2:
                icon = R.drawable.ic_rate_2;
                break;
            case 3:
                icon = R.drawable.ic_rate_3;
                break;
            case 4:
                icon = R.drawable.ic_rate_4;
                break;
            case 5:
                icon = R.drawable.ic_rate_5;
                break;
            default:
                icon = R.drawable.ic_rate_0;
                break;
        }
        return icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchResultViewHolder holder;

        if (convertView == null) {
            // getContext is cast to Activity here, so the adapter must be built with an Activity
            // context.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new SearchResultViewHolder();

            holder.resultView = (SearchResultNameArtistView) convertView.findViewById(R.id.search_result_view);
            // Sizes are set once per inflated row; recycled rows keep them.
            holder.resultView.setSongTextSize(26);
            holder.resultView.setArtistTextSize(20);
            holder.resultView.setSpaceBetweenTextSpace(20);
            holder.ratingImage = (ImageView) convertView.findViewById(R.id.search_result_rating);
            holder.voteCount = (TextView) convertView.findViewById(R.id.search_result_rating_number);
            holder.downloadCount = (TextView) convertView.findViewById(R.id.search_result_download_number);

            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        final SearchResult item = getItem(position);

        holder.resultView.setSearchResult(item);

        // Any exception here hides the rating image and clears the vote and download texts.
        try {
            // Each count picks its plural form from the resources, and the text is the raw count,
            // a space and that word; votesText is reused for the download word.
            holder.ratingImage.setImageResource(ratingIcon(Integer.valueOf(item.getRating())));
            CharSequence votesText = getContext().getResources()
                    .getQuantityText(R.plurals.fragment_websearch_votes, Integer.valueOf(item.getVoteCount()));
            holder.voteCount.setText(item.getVoteCount() + " " + votesText);
            votesText = getContext().getResources()
                    .getQuantityText(R.plurals.fragment_websearch_download, Integer.valueOf(item.getDownloadCount()));
            holder.downloadCount.setText(item.getDownloadCount() + " " + votesText);
            // Visibility is restored on success because a recycled row may have hidden the image
            // after an earlier failure.
            holder.ratingImage.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {
            Log.i("GTV", "Unable to parse rate, do not display rating");
            holder.ratingImage.setVisibility(View.GONE);
            holder.voteCount.setText("");
            holder.downloadCount.setText("");
        }

        return convertView;
    }
}
