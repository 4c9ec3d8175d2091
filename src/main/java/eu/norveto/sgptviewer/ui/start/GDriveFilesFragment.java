/*
 * Lists the tab stores of one Google account from a content provider and downloads a tab when a
 * store is tapped. The account name is kept in shared preferences. onStart reloads the list for
 * that account or opens the account picker, and onActivityResult saves the choice. Each
 * CursorLoader reads its URI from the activity intent's data, which must be set before the
 * matching initLoader. Loader 0 fills the list. Loader 1 fetches a tapped store's tabs and sends
 * the first fileId to GDriveDownloadTask, whose stream reaches the host through onStreamReceived.
 */
package eu.norveto.sgptviewer.ui.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.common.AccountPicker;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.GDriveHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.gdrive.GDriveCallback;
import eu.norveto.sgptviewer.util.gdrive.GDriveDownloadTask;

import java.io.InputStream;

/**
 * Displays the user's tab files stored on Google Drive.
 */
@SuppressWarnings("rawtypes")
public class GDriveFilesFragment extends ListFragment implements
	LoaderManager.LoaderCallbacks, GDriveCallback {

	GDriveHost host;

	private SharedPreferences preferences;

	public static final String[] accountTypes = {GoogleAccountManager.ACCOUNT_TYPE};

	/**
	 * Columns to load from the selected Google account.
	 */
	private static final String[] titleProjection = {"_id", "title"};
	/**
	 * Columns for loader 1; "fileId" is read by name from its first row to start a download.
	 */
	static final String[] fileProjection = {"_id", "note", "fileId"};
	private GoogleAccountManager accountManager;

	private SimpleCursorAdapter listAdapter;
	private AllFilesManager fileIndex;

	/**
	 * 0 means the picker has not been shown or returned no data, 1 means the picker was opened,
	 * and 3 means an account was saved or found on start. onStart opens the picker only in state
	 * 0.
	 */
	private int accountState;
	ProgressBar progressBar;

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (!host.isNetworkAvailable()) {
			Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT).show();
			return;
		}

		// With a cursor adapter, getItem returns the adapter's cursor moved to that position, so
		// column 0 is the store's _id from titleProjection.
		Cursor selectedCursor = (Cursor) getListAdapter().getItem(position);
		if (selectedCursor != null) {

			//load all tabs from the selected store and download the first one
			getActivity().getIntent().setData(Uri.parse("content://eu.norveto.sgptviewer.util.gdrive.songBook/" + getSelectedAccount().name + "/tabs/" + selectedCursor.getInt(0)));
			// initLoader reuses an existing loader with the same id and ignores the new URI, so
			// the old one is destroyed first to make onCreateLoader run again with this store's
			// URI.
			getLoaderManager().destroyLoader(1);
			getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks() {

				public void downloadFirstFile(Loader<Cursor> loader, Cursor cursor) {
					// Only the first row is downloaded. Rows are sorted "modified DESC", so this
					// is the most recently modified tab. A store with no tabs downloads nothing.
					if (!cursor.moveToFirst()) {
						return;
					}
					String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
					// The fragment itself is the download callback, so the stream arrives in
					// onStreamReceived.
					new GDriveDownloadTask(getActivity(), getSelectedAccount().name, GDriveFilesFragment.this).execute(fileId);
				}

				@Override
				public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {

					//load the selected Google Drive store
					return new CursorLoader(getActivity(), getActivity().getIntent().getData(), fileProjection, null, null, "modified DESC");
				}

				@SuppressWarnings({"unchecked", "rawtypes"})
				@Override
				public void onLoadFinished(Loader cursorLoader, Object data) {
					downloadFirstFile(cursorLoader, (Cursor) data);
				}

				@Override
				public void onLoaderReset(Loader loader) {

				}
			});
		}
	}

	/**
	 * Saves selected Google account's data to shared preferences.
	 */
	private void saveSelectedAccount(Account account) {
		if (account != null) {
			// The previous account is read before the new name is written, so it is the old
			// account whose automatic sync is switched off.
			Account prevAccount = getSelectedAccount();
			if (prevAccount != null) {
				ContentResolver.setSyncAutomatically(prevAccount, "eu.norveto.sgptviewer.util.gdrive.songBook", false);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("selected_account_preference", account.name);
			editor.commit();
			accountState = 3;
		}
	}

	/**
	 * Builds non-forced sync extras for the account; no sync is requested.
	 */
	private void requestSync(Account account) {
		if (account != null) {
			Bundle extras = new Bundle();
			extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
			extras.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
			extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
		}
	}

	/**
	 * Opens an account-picker dialog to let the user pick a Google account.
	 */
	private void pickAccount() {
		accountState = 1;
		// Request code 0 is the case handled in onActivityResult. The current account, if any, is
		// passed as preselected, and only Google accounts are offered.
		startActivityForResult(
			AccountPicker.newChooseAccountIntent(getSelectedAccount(), null, GDriveFilesFragment.accountTypes, false, null, null, null, null), 0);
	}

	/**
	 * Query and update the list of tab files from the selected Google Drive
	 * store.
	 */
	final void reloadFiles() {
		// With no account selected there is no list to load.
		Account account = getSelectedAccount();
		if (account == null) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		Intent intent = getActivity().getIntent();
		intent.setData(Uri.parse("content://eu.norveto.sgptviewer.util.gdrive.songBook/" + account.name + "/tabs/"));
		// Loader 0 reads the URI set above in onCreateLoader. It is destroyed first so a new
		// loader is built with that URI and the old loader's results are not returned.
		getLoaderManager().destroyLoader(0);
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Loads the Google account's id from shared preferences.
	 */
	final Account getSelectedAccount() {
		// Returns null when no account of that name exists on the device; reloadFiles and onStart
		// treat null as no account selected.
		return accountManager.getAccountByName(preferences.getString("selected_account_preference", ""));
	}

	@Override
	public void onStreamReceived(InputStream tabStream) {
		host.openStream(tabStream);
	}

	@Override
	public void onFileChanged() {
	}

	public void showCursor(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the previous cursor, which the loader still owns.
		listAdapter.swapCursor(cursor);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case 0:
				// A null intent resets accountState to 0, so the next onStart with no saved
				// account opens the picker again.
				if (intent != null) {
					Log.d("Preferences", "SELECTED ACCOUNT WITH EXTRA: " + intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
					String accountName = intent.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
					Log.d("Preferences", "Selected account: " + accountName);
					// An empty or missing name leaves the saved account and accountState
					// unchanged.
					if (accountName != null && accountName.length() > 0) {
						saveSelectedAccount(accountManager.getAccountByName(accountName));
					}
				} else {
					accountState = 0;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fileIndex = AllFilesManager.getInstance(activity);
		host = (GDriveHost) activity;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		// load the user's list of saved files from the selected Google Drive store
		return new CursorLoader(getActivity(),
			getActivity().getIntent().getData(), titleProjection, "deleted = 0", null, "modified DESC");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_gdrive_files, container, false);
		progressBar = (ProgressBar) layout.findViewById(R.id.refresh_gdrive_progress);

		RelativeLayout refreshButton = (RelativeLayout) layout.findViewById(R.id.refresh_gdrive_button);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests an expedited manual sync of the provider for the selected account,
				// shows the spinner and reloads the list. The spinner is hidden by showCursor, by
				// onLoaderReset, or by reloadFiles when no account is selected.
				if (host.isNetworkAvailable()) {
					Bundle bundle = new Bundle();
					bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
					bundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
					bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
					ContentResolver.requestSync(getSelectedAccount(), "eu.norveto.sgptviewer.util.gdrive.songBook", bundle);
					progressBar.setVisibility(View.VISIBLE);
					reloadFiles();
				} else {
					host.showError();
				}
			}
		});

		// These are created per view, before onStart reads them; accountState is reset to 0 each
		// time the view is built.
		accountManager = new GoogleAccountManager(getActivity());
		preferences = getActivity().getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
		accountState = 0;

		String[] fromColumns = {"title"};
		int[] toViews = {R.id.title};
		// Starts with no cursor; loader 0 supplies one through showCursor. Only "title" is shown,
		// while the click handler reads "_id".
		listAdapter = new SimpleCursorAdapter(getActivity(), R.layout.item_gdrive, null, fromColumns, toViews, 0);
		setListAdapter(listAdapter);
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		fileIndex.close();
		host = null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
    @Override
	public void onLoadFinished(Loader loader, Object data) {
		// Only loader 0 is started with this fragment as its callbacks, so data here is the
		// title-list cursor.
		showCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader cursorLoader) {
		listAdapter.swapCursor(null);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		Account account = getSelectedAccount();
		// A saved account that exists sets state 3 and reloads. With no account, state 0 opens the
		// picker. State 1 (picker already opened) or 3 goes to reloadFiles, which only hides the
		// spinner when no account is found.
		if (account != null) {
			accountState = 3;
			requestSync(account);
			reloadFiles();
		} else if (accountState == 0) {
			pickAccount();
		} else {
			reloadFiles();
		}
	}
}
