/*
 * A list fragment that shows the recent-file history kept by AllFilesManager as a cursor-backed
 * list. A tap opens the file through the FileListHost. If the file is missing and its entry is
 * marked remote, it is downloaded first. Rows can be swiped away with an undo step, and a button
 * clears the whole history. The lifecycle orders the work: onAttach obtains the manager and the
 * host; onCreateView wires the clear button; onStart may show a one-time showcase overlay;
 * onResume sets up the +1 button and rebuilds the list; onDetach closes the manager and drops the
 * host. As a DownloadManager, refresh requeries the history.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.view.MotionEvent;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.PointTarget;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.google.android.gms.plus.PlusOneButton;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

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
 * Shows the recently opened files on the start page.
 */
public class RecentFilesFragment extends ListFragment implements DownloadManager {
	/**
	 * The cursor adapter over the history query; setupRecentList and refresh replace its cursor.
	 */
	RecentFilesAdapter historyAdapter = null;
	FileListHost host;
	AllFilesManager fileHistory;

	private ShowcaseView showcase;
	private PlusOneButton plusOneButton;

	/**
	 * Wraps historyAdapter to provide swipe-to-delete with undo; this wrapper, not historyAdapter,
	 * is the list's adapter.
	 */
	private ContextualUndoAdapter undoList = null; 

	/**
	 * Uses the shared preferences store to determine
	 * whether to displays a cling-like overlay explaining
	 * app.
	 */
	private void showShowcase() {
		// Any exception while building the overlay is only logged under "GTV", so startup
		// continues without the showcase.
		try {
			// The default is true, so the overlay appears until a hide stores false.
			if (host.getSettings().getBoolean("display_showcase", true)) {
				// PointTarget(0, 0) points the showcase at the top-left corner of the screen.
				showcase = new ShowcaseView.Builder(this.getActivity())
								.setTarget(new PointTarget(0, 0))
								.setContentTitle(R.string.frag_home_showcase)
								.setContentText(R.string.frag_home_showcase_2)
								.hideOnTouchOutside()
								.setShowcaseEventListener(new OnShowcaseEventListener() {

					@Override
					public void onShowcaseViewShow(ShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
					}

					@Override
					public void onShowcaseViewHide(ShowcaseView showcaseView) {
						// The hide can happen after detach, when host is null, and in that case
						// the flag is not saved and the overlay appears again next time.
						if(host != null && host.getSettings() != null) {
							// edit preference to make it false as we dont want to show the showcaseview
							// again
							SharedPreferences.Editor edit = host.getSettings().edit();

							if(edit != null) {
								edit.putBoolean("display_showcase", false);
								// commit writes the preference synchronously before returning.
								edit.commit();
							}
						}

					}
				}).build();
				showcase.show();
			}
		} catch (Exception e) {
			Log.e("GTV", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onListItemClick(final ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The clicked position is used as a row index into historyAdapter's cursor.
		Cursor c = historyAdapter.getCursor();
		c.moveToPosition(position);
		// The stored path is read from the "file_path" column.
		String filePath = c.getString(c.getColumnIndex("file_path"));

		// handle click
		if(host == null)
			host = ((FileListHost)getActivity()); // handle NPE

		// a file that is not on the device may need to be downloaded
		if (filePath != null) {
			// A file still on the device opens directly; otherwise its history entry decides
			// whether to download it.
			File f = new File(filePath);
			if (f.exists()) {
				host.openFile(f);
			} else {
				FileEntry fileEntry = fileHistory.findEntry(filePath);

				// A remote flag above zero marks an entry that can be fetched again over the
				// network.
				if (fileEntry != null && fileEntry.getRemoteFlag() > 0) {
					if (host.isNetworkAvailable()) {
						// A final copy of host lets the callback open the file even if detach
						// clears the field first.
						final FileListHost store = host;
						DownloadListener downloadListener = new DownloadListener() {

							/**
							 * Opens the downloaded file
							 */
							@Override
							public void onDownloadSuccess(String fileName, InputStream downloadStream) {
								try {
									// The download can finish after detach, which clears host, so
									// the host of the click opens it.
									if(host == null)
										host = store; // handle NPE

									// The host gets the file name together with the open download
									// stream.
									host.openNamedStream(fileName, downloadStream);
								} catch(NullPointerException e) {
									try {
										// Any failure while showing the alert is ignored.
										Crouton.makeText(getActivity(), R.string.frag_websearch_error_5, Style.ALERT).show();
									} catch(Exception ee) {
									}
								}
							}

							@Override
							public void onDownloadError(SearchError error) {
								try {
									Crouton.makeText(getActivity(), R.string.frag_websearch_error_5, Style.ALERT).show();
								} catch(Exception e) {
								}
							}
						};

						DownloadTask downloadTask = new DownloadTask(getActivity(), downloadListener); 

						downloadTask.execute(fileEntry.getPath().replace("/http:/", "http://"));
					} else {
						try {
							Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT).show();
						} catch(Exception e) {
						}
					}
				} else {
					// A missing local file with no remote entry produces an alert that names the
					// file.
					Crouton.makeText(getActivity(), f.getName() + " " + getResources().getString(R.string.act_start_file_error),	Style.ALERT).show();
				}
			}
		}

	}

	/**
	 * Displays the recently opened files, which can be swiped away.
	 */
	public void setupRecentList() {
		// the previous list's cursor is closed before a new query replaces it
		if (historyAdapter != null) {
			historyAdapter.changeCursor(null);
		}
		// The adapter receives this fragment as its DownloadManager and the host, and it maps the
		// "file_name" column onto text1 in each row.
		historyAdapter = new RecentFilesAdapter(getActivity(),
						fileHistory,
						this,
						host,
						R.layout.item_recent_file,
						fileHistory.queryFiles(),
						new String[]{"file_name"},
						new int[]{android.R.id.text1});

		// swipe
		undoList = new ContextualUndoAdapter(historyAdapter, R.layout.item_undo_delete, R.id.undo_row_undobutton, 1500,
				new ContextualUndoAdapter.DeleteItemCallback() {

			// Called by ContextualUndoAdapter when a swiped row is to be removed; the last
			// argument above is its 1500 ms delay setting.
			@Override
			public void deleteItem(int position) {
				// The item is fetched through the wrapper adapter and read as a cursor on that
				// row.
				Cursor c = (Cursor) getListAdapter().getItem(position);
				fileHistory.removeFile(c.getString(c.getColumnIndex("file_path")));

				if (historyAdapter != null) {
					// Requerying removes the deleted row from the list.
					historyAdapter.changeCursor(fileHistory.queryFiles());
				}
			}
		});
		// The wrapper needs the list view to detect swipe gestures on its rows.
		undoList.setAbsListView(getListView());

		setListAdapter(undoList);
	}

	/**
	 * Updates cursor. Call when the file list is changed.
	 */
	@Override
	public void refresh() {
		// Either field may still be null when refresh arrives before attach or before the list is
		// set up.
		if (fileHistory != null && historyAdapter != null) {
			historyAdapter.changeCursor(fileHistory.queryFiles());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fileHistory = AllFilesManager.getInstance(activity);
		// Throws ClassCastException if the activity does not implement FileListHost.
		host = (FileListHost)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_recent_files, container, false);

		// clear history
		TextView clearButton = (TextView) v.findViewById(R.id.clear_history_button);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After the history is cleared, a fresh query rebuilds the empty list.
				fileHistory.clearHistory();
				setupRecentList();
			}
		});

		// +1       
		plusOneButton = (PlusOneButton) v.findViewById(R.id.plus_one_standard_button);

		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The manager is closed here and obtained again on the next onAttach.
		fileHistory.close();
		host = null;
	}

	@Override
	public void onResume() {
		// Each resume re-initializes the +1 button and rebuilds the list, so changes made
		// elsewhere appear on return.
		super.onResume();
		// resume PlusOneButton
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=eu.norveto.sgptviewer", 0);
		plusOneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Tracker tracker = EasyTracker.getTracker();

				// EasyTracker can return null, in which case the social event is skipped.
				if (tracker != null) {
					tracker.sendSocial("GTV", "Google+", "https://play.google.com/store/apps/details?id=eu.norveto.sgptviewer");
				}
			}
		});

		// list
		setupRecentList();
	}

	@Override
	public void onStart() {
		// The showcase is attempted on every start, but the stored preference allows it to show
		// only until it has been dismissed.
		super.onStart();

		// show coach mark at startup
		showShowcase();
	}
}
