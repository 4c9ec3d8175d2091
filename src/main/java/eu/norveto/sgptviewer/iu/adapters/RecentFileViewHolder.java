/*
 * Holds one recent-file row's views and the file data last bound to it, and exposes id, title,
 * artist and cover view to the shared cover code through the CoverItemViewHolder overrides.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;
import eu.norveto.sgptviewer.util.jacket.CoverItemViewHolder;

public class RecentFileViewHolder extends CoverItemViewHolder {
    public TextView title;
    public TextView artist;
    public String filePath;
    public String offlinePath;
    public ImageButton favoriteButton;
    public ImageButton pinButton;
    public ImageView  internetIcon;
    public ProgressBar progressBar;
    public String fileId;
    public boolean favorite;
    public boolean pinned;
    public ImageView jacket;
    public CoverHolderOnClickListener coverClickListener;
    /**
     * The adapter that created this holder in newView.
     */
    final RecentFilesAdapter adapter;

    public RecentFileViewHolder(RecentFilesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    /**
     * Title and artist are read back from the TextViews, so they reflect the last bindView.
     */
    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public String getArtist() {
        return artist.getText().toString();
    }

    @Override
    public ImageView getCoverView() {
        return jacket;
    }
}
