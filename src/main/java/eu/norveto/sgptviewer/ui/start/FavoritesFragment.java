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

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.RecentFilesAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.downloads.DownloadManager;
import eu.norveto.sgptviewer.util.entries.FileEntry;
import eu.norveto.sgptviewer.util.search.DownloadListener;
import eu.norveto.sgptviewer.util.search.DownloadTask;
import eu.norveto.sgptviewer.util.search.SearchError;

import java.io.File;
import java.io.InputStream;

/**
 * A simple {@link ListFragment} subclass that displays the favourite
 * files.
 */
public class FavoritesFragment extends ListFragment implements DownloadManager {

	/**
	 * Stays null until loadFavorites runs. refresh skips its update while it is null.
	 */
	private RecentFilesAdapter adapter = null;
	private AllFilesManager fileIndex;

	FileListHost host;

	public FavoritesFragment() {
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The adapter's cursor is moved to the clicked row, and the path is read from its
		// "file_path" column.
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		String filePath = cursor.getString(cursor.getColumnIndex("file_path"));

		// A click can arrive while host is null, so host is fetched again from the current
		// activity.
		if (host == null) {
			host = (FileListHost) getActivity();
		}

		if (filePath != null) {
			File file = new File(filePath);
			// A local copy is opened directly. Otherwise the file index entry is used to download
			// it.
			if (file.exists()) {
				host.openFile(file);
			} else {
				final FileEntry fileEntry = fileIndex.findEntry(filePath);
				// With no index entry, or one that did not come from the internet, there is nothing to download.
				// The message is the file name followed by the error string.
				if (fileEntry == null || fileEntry.getRemoteFlag() <= 0) {
					Crouton.makeText(getActivity(), file.getName() + " " + getResources().getString(R.string.act_start_file_error), Style.ALERT).show();
					return;
				}
				if (host.isNetworkAvailable()) {
					// onDetach clears host, and the download may end after it.
					final FileListHost store = host;
					final DownloadTask downloadTask = new DownloadTask(getActivity(), new DownloadListener() {

						@Override
						public void onDownloadSuccess(String filename, InputStream tabStream) {
							store.openNamedStream(filename, tabStream);
						}

						@Override
						public void onDownloadError(SearchError errorCode) {
							try {
								Crouton.makeText(getActivity(), R.string.frag_websearch_error_5, Style.ALERT).show();
							} catch (Exception e) {
							}
						}
					});
					downloadTask.execute(fileEntry.getPath().replace("/http:/", "http://"));
				} else {
					try {
						// Any failure to show the offline message is ignored.
						Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT).show();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public void loadFavorites() {
		// Each call builds a new adapter on a fresh query and closes the old one's cursor. refresh
		// swaps the cursor into the existing adapter instead.
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		Cursor cursor = fileIndex.queryFavorites();
		adapter = new RecentFilesAdapter(getActivity(), fileIndex, this, host, R.layout.item_recent_file,
				cursor, new String[]{"file_name"}, new int[]{android.R.id.text1});
		setListAdapter(adapter);
	}

	@Override
	public void refresh() {
		if (fileIndex != null && adapter != null) {
			adapter.changeCursor(fileIndex.queryFavorites());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The index is obtained on every attach and closed in onDetach, so the two calls always
		// come in pairs.
		fileIndex = AllFilesManager.getInstance(activity);
		host = (FileListHost) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_favorites, container, false);
		TextView refresh = (TextView) layout.findViewById(R.id.refresh_favorites_button);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFavorites();
			}
		});
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		fileIndex.close();
		host = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list is requeried on every start, so it shows the current index.
		loadFavorites();
	}
}
