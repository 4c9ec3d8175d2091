/*
 * Binds rows of a file list cursor to item_recent_file views with favorite, pin and cover
 * controls. newView inflates a row once, builds its RecentFileViewHolder, wires the click
 * listeners to that holder and stores it as the row tag. bindView, which the cursor adapter runs
 * after newView and on every reuse, reads the tag and refreshes the holder's id, paths, flags and
 * images from the current cursor row. Listeners read holder fields at click time, so they act on
 * the file last bound to the row, and each pin, unpin or favorite change is recorded through
 * AllFilesManager.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.contracts.JacketCallback;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;
import eu.norveto.sgptviewer.util.jacket.JacketUpdatedListener;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadJacketTask;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadManager;
import eu.norveto.sgptviewer.util.downloads.DownloadManager;
import eu.norveto.sgptviewer.util.search.DownloadListener;
import eu.norveto.sgptviewer.util.search.DownloadTask;
import eu.norveto.sgptviewer.util.search.SearchError;

import java.io.File;
import java.io.InputStream;

public class RecentFilesAdapter extends SimpleCursorAdapter {


    /**
     * Cast from the constructor's Activity, so the adapter needs a FragmentActivity; used for
     * Crouton messages, DownloadTask and the connectivity service.
     */
    FragmentActivity fragmentActivity;
    AllFilesManager allFilesManager;
    DownloadManager downloadManager;
    /**
     * Supplies the network check for the pin button; bindView uses the private isNetworkAvailable
     * instead.
     */
    FileListHost host;


    public RecentFilesAdapter(Activity activity, AllFilesManager allFilesManager, DownloadManager downloadManager, FileListHost host, int layout, Cursor c, String[] from, int[] to) {
        super(activity, layout, c, from, to);

        this.allFilesManager = allFilesManager;
        this.fragmentActivity = (FragmentActivity) activity;
        this.downloadManager = downloadManager;
        this.host = host;
    }



    /**
     * Flips holder.pinned first and then acts on the new value. Pinning starts a download and
     * updates storage and the pin icon only on success; a pin that fails flips the flag back.
     * Unpinning deletes the local file and updates storage right away.
     */
    final void togglePinned(final RecentFileViewHolder holder) {
        // While the download runs the flag already reads true, so another tap on the pin button
        // goes straight to togglePinned and takes the unpin branch.
        holder.pinned = !holder.pinned;
        if (holder.pinned) {
            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(SearchError error) {
                    // Only the flag is reset here; the pin icon was never switched to selected, so
                    // it needs no change.
                    holder.pinned = false;
                    try {
                        Crouton.makeText(fragmentActivity, R.string.frag_websearch_error_5,
                                Style.ALERT).show();
                    } catch (Exception ignore) {
                    }
                }

                @Override
                public void onDownloadSuccess(String finalPath, InputStream inputStream) {
                    // Storage, the download list and the icon change only here, after the file has
                    // been saved.
                    allFilesManager.updateFileInfo(holder.fileId, finalPath, holder.filePath, true);
                    downloadManager.refresh();
                    holder.pinButton.setImageResource(R.drawable.ic_pin_selected);
                }
            };
            DownloadTask downloadTask = new DownloadTask(fragmentActivity, downloadListener);
            // Example: fileId "42" and a path ending in "tab.gp5" save as "42.gp5". With no '.' in
            // the path no download starts and the row stays unpinned.
            int dotIndex = holder.filePath.lastIndexOf('.');
            if (dotIndex >= 0) {
                // stored remote paths have a collapsed "http://" scheme; the target name is the id plus the extension
                downloadTask.execute(
                        holder.filePath.replace("/http:/", "http://"),
                        holder.fileId + holder.filePath.substring(dotIndex));
            } else {
                holder.pinned = false;
            }
        } else {
            // Unpinning removes the file at filePath, then stores offlinePath with an empty second
            // path and the offline flag false.
            File offlineFile = new File(holder.filePath);
            if (offlineFile.exists()) {
                offlineFile.delete();
            }
            allFilesManager.updateFileInfo(holder.fileId, holder.offlinePath, "", false);
            downloadManager.refresh();
        }
    }

    /**
     * Returns true whenever the system reports an active network, without checking its connected
     * state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) fragmentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }


    @Override
    public void bindView(View row, Context ctxt, Cursor c) {
        // The superclass fills the views mapped by the from and to arrays first; the code below
        // then sets the holder fields and images itself.
        super.bindView(row, ctxt, c);

        // The tag is the holder that newView stored, so bindView depends on newView having run for
        // this row.
        RecentFileViewHolder holder = (RecentFileViewHolder) row.getTag();

        // When the cursor has an id_recent column at an index above 0, its value becomes the id,
        // otherwise _id does; for example id_recent 42 gives fileId "42".
        if (c.getColumnIndex("id_recent") > 0) {
            holder.fileId = String.valueOf(c.getInt(c.getColumnIndex("id_recent")));
        } else {
            holder.fileId = String.valueOf(c.getInt(c.getColumnIndex("_id")));
        }
        holder.offlinePath = c.getString(c.getColumnIndex("file_offline_path"));
        holder.filePath = c.getString(c.getColumnIndex("file_path"));
        holder.title.setText(c.getString(c.getColumnIndex("file_name")));
        holder.artist.setText(c.getString(c.getColumnIndex("file_artist")));

        // Favorite and offline flags are stored as integers, and only the value 1 counts as set.
        holder.favorite = c.getInt(c.getColumnIndex("file_favorite")) == 1;
        if (holder.favorite) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
        }

        holder.pinned = c.getInt(c.getColumnIndex("file_offline")) == 1;
        if (holder.pinned) {
            holder.pinButton.setImageResource(R.drawable.ic_pin_selected);
        } else {
            holder.pinButton.setImageResource(R.drawable.ic_pin);
        }

        final String thumb = c.getString(c.getColumnIndex("file_thumb"));

        // A thumb of at least two characters is treated as a stored image path; thumbPath keeps it
        // for the cover code and the spinner is hidden whether or not the file exists.
        if (thumb != null && !thumb.equals("") && thumb.length() > 1) {
            holder.thumbPath = Uri.parse(thumb).toString();
            final File thumbFile = new File(holder.thumbPath);
            holder.progressBar.setVisibility(View.GONE);
            if(thumbFile.exists()) {
                holder.jacket.setImageURI(Uri.parse(thumb));
            }
            else{
                // The missing file is replaced by the default image and the stored thumb is
                // cleared; if it is stored as "", a later bind fails both tests below and lands in
                // the final else, so no search starts for it.
                holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
                holder.jacket.setImageResource(R.drawable.ic_jacket_default);
                allFilesManager.updateThumb(holder.fileId, "");
            }
        } else if (isNetworkAvailable()
                && (thumb == null || (thumb != null && thumb.length() > 1))
                && (c.getString(c.getColumnIndex("file_artist"))) != null
                && !c.getString(c.getColumnIndex("file_artist")).startsWith("Undefined")) {
            // A reused row drops the cover of the file it showed before.
            holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
            holder.jacket.setImageResource(R.drawable.ic_jacket_default);
            // Only a null thumb reaches this branch, since a longer one took the first branch;
            // isSearching keeps one running search per file id, and parseInt works because fileId
            // came from getInt.
            if (!SearchAndDownloadManager.getInstance().isSearching(Integer.parseInt(holder.fileId))) {
                // Copied now because holder.fileId changes when the row is rebound to another
                // file.
                final String searchedId = holder.fileId;
                SearchAndDownloadJacketTask searchAndDownloadJacketTask = new SearchAndDownloadJacketTask(allFilesManager,
                        new JacketCallback() {
                            @Override
                            public void onJacketFound(String jacketUri) {
                                // A row reused for another file meanwhile is left alone. A null
                                // result keeps the current image, but the spinner is hidden either way.
                                if (!searchedId.equals(holder.fileId)) {
                                    return;
                                }
                                if (jacketUri != null) {
                                    holder.jacket.setImageURI(Uri.parse(jacketUri));
                                }
                                holder.progressBar.setVisibility(View.GONE);

                            }
                        });
                // Artist and name are read from the cursor now, while it still sits on this row.
                searchAndDownloadJacketTask.execute(
                        holder.fileId,
                        c.getString(c.getColumnIndex("file_artist")),
                        c.getString(c.getColumnIndex("file_name")));

                // The spinner shows only when this bind started a search; if one was already
                // running for the id, the spinner keeps the state the row had.
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty or one-character thumbs, no network, and missing or "Undefined" artists all
            // end here with the default image and no spinner.
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
            holder.jacket.setImageResource(R.drawable.ic_jacket_default);
        }


        // Only rows with a positive file_type show the internet icon and the pin button, so other
        // files cannot be pinned from the list.
        if(c.getInt(c.getColumnIndex("file_type")) > 0){
            holder.internetIcon.setVisibility(View.VISIBLE);
            holder.pinButton.setVisibility(View.VISIBLE);
        } else {
            holder.internetIcon.setVisibility(View.GONE);
            holder.pinButton.setVisibility(View.GONE);
        }

        // The cover listener built in newView is given the holder again so it sees the newly bound
        // file.
        holder.coverClickListener.updateHolder(holder);

    }


    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_recent_file, parent, false);
        // One holder per inflated row; it outlives many binds as the row is recycled.
        final RecentFileViewHolder holder = new RecentFileViewHolder(this);
        holder.title = (TextView) v.findViewById(R.id.rowtext);
        holder.artist = (TextView) v.findViewById(R.id.rowtextsmall);

        holder.internetIcon = (ImageView) v.findViewById(R.id.icon_header_internet);
        holder.internetIcon.setVisibility(View.GONE);

        holder.progressBar = (ProgressBar) v.findViewById(R.id.scan_progress);

        holder.jacket = (ImageButton) v.findViewById(R.id.icon_header);
        // Non-focusable buttons leave the ListView row itself able to take item clicks.
        holder.jacket.setFocusable(false);
        holder.jacket.setFocusableInTouchMode(false);

        holder.pinButton = (ImageButton) v.findViewById(R.id.pinbutton);
        holder.pinButton.setFocusable(false);
        holder.pinButton.setFocusableInTouchMode(false);
        holder.pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileId stays null until the first bindView, so clicks before that do nothing.
                if(holder.fileId != null) {
                    if (!holder.pinned) {
                        // Only pinning needs the network and a free download slot; unpinning is
                        // local and goes through directly.
                        if (host.isNetworkAvailable()) {
                            // With 5 or more active downloads a new pin is refused with a message
                            // and the flag stays unchanged.
                            if (allFilesManager.getActiveDownloadCount() >= 5) {
                                Crouton.makeText(fragmentActivity, R.string.frag_websearch_error_6,
                                        Style.ALERT).show();
                            } else {
                                togglePinned(holder);
                            }
                        } else {
                            Crouton.makeText(fragmentActivity, R.string.frag_websearch_error_1,
                                    Style.ALERT).show();
                        }
                    } else {
                        togglePinned(holder);
                    }
                }
            }
        });

        holder.favoriteButton = (ImageButton) v.findViewById(R.id.favoritebutton);
        holder.favoriteButton.setFocusable(false);
        holder.favoriteButton.setFocusableInTouchMode(false);

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.fileId != null) {
                    // The flag flips and is saved at once, and the icon follows without waiting
                    // for a cursor refresh.
                    holder.favorite = !holder.favorite;
                    allFilesManager.setFavorite(holder.fileId, holder.favorite);
                    if (holder.favorite) {
                        holder.favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
                    } else {
                        holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                    }
                }
            }
        });

        holder.coverClickListener = new CoverHolderOnClickListener(holder, (Activity) context, new JacketUpdatedListener() {
            @Override
            public void jacketUpdated(File newCover) {
                // Setting a resource first makes setImageURI reload even when the new cover has
                // the same path, since ImageView skips an unchanged URI.
                holder.jacket.setImageResource(R.drawable.ic_jacket_default);
                holder.jacket.setImageURI(Uri.parse(newCover.getAbsolutePath()));
            }

            @Override
            public void jacketUpdateCanceled() {

            }
        });

        holder.jacket.setOnClickListener(holder.coverClickListener);

        v.requestLayout();

        // bindView reads this tag on every bind of the row.
        v.setTag(holder);

        return v;
    }


}
