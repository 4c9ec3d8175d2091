/*
 * Lists the artists of the shared file index through a cursor adapter. The index is taken in
 * onAttach and closed in onDetach, and the adapter is rebuilt with a fresh artist query on each
 * onStart. A tapped row's artist goes to the host, and the refresh button asks the host for
 * another fragment.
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

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.ArtistCursorAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.FragmentHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;

/**
 * All songs: the artists of the file index A to Z with their song counts. An artist opens its
 * songs (showInfoFragment); refresh runs the scanner.
 */
public class FileListFragment extends ListFragment {

    private AllFilesManager fileIndex;
    private ArtistCursorAdapter adapter;
    private FragmentHost host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fileIndex = AllFilesManager.getInstance(activity);
        // The activity must implement FragmentHost, or this cast throws ClassCastException.
        host = (FragmentHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_list, container, false);
        v.findViewById(R.id.refresh_artists_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.showFragment(10);
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Built anew on each start, so artists added while the fragment was stopped show up on
        // return.
        adapter = new ArtistCursorAdapter(getActivity(), fileIndex, R.layout.item_all_artists, fileIndex.queryArtists(),
                new String[]{"file_artist"}, new int[]{R.id.rowtext});
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor c = adapter.getCursor();
        // The list position goes through the adapter before the cursor moves, so the row read is
        // the one shown at that position.
        c.moveToPosition(adapter.toCursorPosition(position));
        host.showInfoFragment(c.getString(c.getColumnIndex("file_artist")));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes what onAttach obtained; host is cleared so the fragment no longer holds the
        // activity.
        fileIndex.close();
        host = null;
    }
}
