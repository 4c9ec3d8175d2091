/*
 * Checks the song-book sync adapter and the drive download task against a temporary folder named
 * by the gtv.drive system property. setUp points that property at the temporary root and creates
 * the account's subfolder, which copySample fills with copies of one sample tablature. sync runs a
 * single adapter pass through a freshly acquired provider client and returns its stats. titles
 * reads back the rows not marked deleted, newest first. The first test depends on call order: a
 * sync records the folder, and only the changes made before the next sync produce deletes or
 * updates.
 */
package eu.norveto.sgptviewer.util.gdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDriveSyncTest {

    static final String ACCOUNT = "tester@example.com";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity activity;
    File drive;

    @Before
    public void setUp() throws Exception {
        // The property must be set before any sync; the second test shows that a sync with it
        // cleared reports an I/O exception.
        System.setProperty("gtv.drive", folder.getRoot().getPath());
        drive = folder.newFolder(ACCOUNT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    SyncResult sync() {
        SyncResult result = new SyncResult();
        // A client is acquired for each pass and released after it, so repeated syncs in one test
        // never hold more than one client.
        ContentProviderClient client = activity.getContentResolver()
            .acquireContentProviderClient(SongBookProvider.AUTHORITY);
        new SongBookSyncAdapter(activity).onPerformSync(new Account(ACCOUNT, "com.google"), new Bundle(),
            SongBookProvider.AUTHORITY, client, result);
        client.release();
        return result;
    }

    List<String> titles() {
        Cursor c = activity.getContentResolver().query(Uri.parse("content://" + SongBookProvider.AUTHORITY
            + "/" + ACCOUNT + "/tabs/"), new String[] {"_id", "title"}, "deleted = 0", null, "modified DESC");
        List<String> titles = new ArrayList<String>();
        while (c.moveToNext()) {
            titles.add(c.getString(1));
        }
        c.close();
        return titles;
    }

    File copySample(String name) throws Exception {
        File file = new File(drive, name);
        // Every copy has the same content, so files differ only by name and time. REPLACE_EXISTING
        // lets a test put a name back after deleting it.
        try (InputStream in = getClass().getResourceAsStream("/samples/Sample Artist - Two Tracks.gp5")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void aResyncMarksRemovedFilesDeletedAndUpdatesChangedOnes() throws Exception {
        File kept = copySample("kept.gp5");
        // The fixed times make the later change visible. kept moves from 1000000000000 to
        // 1500000000000 ms, so the second sync counts one update for it and one delete for
        // removed, and inserts nothing.
        kept.setLastModified(1000000000000L);
        File removed = copySample("removed.gp5");
        sync();
        assertTrue(removed.delete());
        kept.setLastModified(1500000000000L);
        SyncResult result = sync();
        assertEquals(1, result.stats.numDeletes);
        assertEquals(1, result.stats.numUpdates);
        assertEquals(0, result.stats.numInserts);
        assertEquals(List.of("kept.gp5"), titles());
        // a file back on Drive shows again; an unchanged one is left alone
        copySample("removed.gp5");
        // The single update here is the returned file, whose row was only marked deleted. kept is
        // unchanged, and the fresh copy's current time is later than kept's, so it sorts first.
        result = sync();
        assertEquals(1, result.stats.numUpdates);
        assertEquals(List.of("removed.gp5", "kept.gp5"), titles());
    }

    @Test
    public void aDriveThatCannotBeReachedOrAMissingFileReportsAnError() throws Exception {
        // With no drive root known, the pass records one I/O exception in its stats instead of
        // throwing.
        System.clearProperty("gtv.drive");
        assertEquals(1, sync().stats.numIoExceptions);

        System.setProperty("gtv.drive", folder.getRoot().getPath());
        // A one-element array lets the anonymous callback record that the change notice arrived.
        final boolean[] changed = new boolean[1];
        GDriveDownloadTask download = new GDriveDownloadTask(activity, ACCOUNT, new GDriveCallback() {
            @Override
            public void onStreamReceived(InputStream stream) { throw new AssertionError("no file"); }

            @Override
            public void onFileChanged() { changed[0] = true; }
        });
        // A file missing from the account folder gives a null result and never reaches
        // onStreamReceived. The change notice is seen only after the main looper is idled.
        download.execute("gone.gp5");
        assertNull(download.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
    }
}
