package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;

/**
 * Holds a file row's views plus the cursor values last bound to it. Click listeners read these
 * fields when clicked.
 */
public class RecentFileViewHolder {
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
    public String thumbPath;
    /**
     * Set once in the constructor and never changed.
     */
    final RecentFilesAdapter adapter;

    public RecentFileViewHolder(RecentFilesAdapter adapter) {
        this.adapter = adapter;
    }
}
