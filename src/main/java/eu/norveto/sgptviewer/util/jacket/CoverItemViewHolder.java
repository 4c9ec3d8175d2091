/*
 * Abstract row through which the cover code reads a file's id, title, artist and view; the
 * download task writes thumbPath, and preview and save read it.
 */
package eu.norveto.sgptviewer.util.jacket;

import android.widget.ImageView;

/**
 * A list row that shows a file's cover: the row's file id, title and artist, its cover view, and
 * the cover image shown (a path, or a drawable id as text).
 */
public abstract class CoverItemViewHolder {

    public String thumbPath;

    public abstract String getFileId();

    public abstract String getTitle();

    public abstract String getArtist();

    public abstract ImageView getCoverView();
}
