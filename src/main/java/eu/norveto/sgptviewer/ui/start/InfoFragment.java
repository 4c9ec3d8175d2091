/*
 * Shows one artist's songs from the shared file index. setTitle must supply the artist before the
 * view is created, since the title is both shown and used as the query. The index is taken in
 * onAttach, queried on each onStart and closed in onDetach. A tapped song's path goes to the host
 * to be opened.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.SongCursorAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;

import java.io.File;

/**
 * An artist's songs (the title is the artist), A to Z with covers and favourites; a song opens.
 */
public class InfoFragment extends ListFragment {

    private String title;
    private AllFilesManager fileIndex;
    private SongCursorAdapter adapter;
    private FileListHost host;

    public void setTitle(String title) {
        this.title = title;
    }

    /** Requeries the songs, e.g. after a cover changed. */
    public void refresh() {
        // Before the first onStart there is no adapter, and nothing happens.
        if (adapter != null) {
            adapter.changeCursor(fileIndex.querySongsForArtist(title));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fileIndex = AllFilesManager.getInstance(activity);
        // The activity must implement FileListHost, or this cast throws ClassCastException.
        host = (FileListHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) v.findViewById(R.id.info_title)).setText(title);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter = new SongCursorAdapter(getActivity(), fileIndex, R.layout.item_songs_for_artist,
                fileIndex.querySongsForArtist(title), new String[]{"file_name"}, new int[]{R.id.rowtext});
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor c = adapter.getCursor();
        // Maps the list position through the adapter before the cursor row is read.
        c.moveToPosition(adapter.toCursorPosition(position));
        // Opens the path stored in the row's file_path column.
        host.openFile(new File(c.getString(c.getColumnIndex("file_path"))));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the getInstance call in onAttach.
        fileIndex.close();
        host = null;
    }
}
