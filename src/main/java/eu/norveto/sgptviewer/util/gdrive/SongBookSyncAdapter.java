/*
 * Runs a one-way sync from Drive into the song book provider for one account per call. It lists
 * the Drive files into a map keyed by file id, then walks the account's local rows. Each row takes
 * its file out of the map and is marked deleted, refreshed or left alone, and whatever remains in
 * the map afterwards is inserted as new. The Drive listing happens before any write, so a failed
 * listing leaves the rows untouched.
 */
package eu.norveto.sgptviewer.util.gdrive;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.api.services.drive.Drive;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the song book provider with the files of the account's Google Drive: new files are
 * added, changed ones updated and those gone from Drive marked deleted.
 */
public class SongBookSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * The loop reads _id, fileId, modified and deleted by index 0 to 3, so the order of these
     * columns matters.
     */
    private static final String[] syncProjection = {"_id", "fileId", "modified", "deleted"};

    public SongBookSyncAdapter(Context context) {
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
        Uri tabs = SongBookProvider.tabsUri(account.name);
        try {
            Map<String, Drive.DriveFile> remote = new HashMap<String, Drive.DriveFile>();
            for (Drive.DriveFile file : new Drive(account.name).listFiles()) {
                remote.put(file.getId(), file);
            }
            Cursor cursor = provider.query(tabs, syncProjection, null, null, null);
            try {
                // Example: Drive holds A and B, and the local rows are A, with the same modified
                // time, and C. A is left alone, C is marked deleted, and B, still in the map, is
                // inserted.
                while (cursor.moveToNext()) {
                    Uri row = ContentUris.withAppendedId(tabs, cursor.getLong(0));
                    Drive.DriveFile file = remote.remove(cursor.getString(1));
                    if (file == null) {
                        if (cursor.getInt(3) == 0) {
                            ContentValues values = new ContentValues();
                            values.put("deleted", 1);
                            provider.update(row, values, null, null);
                            syncResult.stats.numDeletes++;
                        }
                    } else if (file.getModifiedDate() != cursor.getLong(2) || cursor.getInt(3) != 0) {
                        provider.update(row, values(file), null, null);
                        syncResult.stats.numUpdates++;
                    }
                }
            } finally {
                cursor.close();
            }
            for (Drive.DriveFile file : remote.values()) {
                ContentValues values = values(file);
                // fileId is set only on insert; updates keep the row's existing fileId.
                values.put("fileId", file.getId());
                provider.insert(tabs, values);
                syncResult.stats.numInserts++;
            }
        } catch (IOException e) {
            // Either error ends the pass, and writes already made stay in the provider.
            Log.e("SongBookSync", "Drive of " + account.name + " not read", e);
            syncResult.stats.numIoExceptions++;
        } catch (RemoteException e) {
            Log.e("SongBookSync", "Song book not written", e);
            syncResult.databaseError = true;
        }
    }

    private static ContentValues values(Drive.DriveFile file) {
        ContentValues values = new ContentValues();
        values.put("title", file.getTitle());
        values.put("modified", file.getModifiedDate());
        values.put("deleted", 0);
        return values;
    }
}
