/*
 * Runs the two open tasks under Robolectric: FileOpenTask on a Guitar Pro sample copied to a
 * temporary file, and StreamOpenTask on bytes that are not a tab. Each test builds a real
 * Activity, runs the task, then calls finish before asserting on the shared SessionManager, the
 * next started activity, the window's error text and the AllFilesManager history.
 */
package eu.norveto.sgptviewer.util.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.session.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileOpenTaskTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * get() comes before idling so the task has its result before the main looper runs what was
     * queued there; the assertions read state that both steps leave behind.
     */
    static void finish(OpenTask<?> task) throws Exception {
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensASampleFileRecordsItAndStartsTheTablatureScreen() throws Exception {
        // The copy is named without the artist, so the artist checked in the history has to come
        // from the file's contents, not its name.
        File file = folder.newFile("Two Tracks.gp5");
        // A missing resource gives null, and the copy then fails with NullPointerException.
        try (InputStream in = getClass().getResourceAsStream("/samples/Sample Artist - Two Tracks.gp5")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager session = SessionManager.getInstance();
        FileOpenTask task = new FileOpenTask(activity, session, null);
        task.execute(file);
        finish(task);

        assertEquals("Two Tracks", session.getCurrentTablature().getTitle());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("eu.norveto.sgptviewer.TablatureActivity", started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("file_to_open"));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(started.getBooleanExtra("file_to_open_is_gdrive", true));

        Cursor history = AllFilesManager.getInstance(activity).queryFiles();
        history.moveToFirst();
        assertEquals(file.getPath(), history.getString(history.getColumnIndex("file_path")));
        assertEquals("Sample Artist", history.getString(history.getColumnIndex("file_artist")));
        assertEquals(0, history.getInt(history.getColumnIndex("file_type")));
        history.close();
    }

    @Test
    public void aStreamThatIsNotATabOpensNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager session = SessionManager.getInstance();
        // SessionManager.getInstance() may return the session the other test filled; clearing it
        // first lets the null check below show that this task set nothing.
        session.setCurrentTablature(null);
        StreamOpenTask task = new StreamOpenTask(activity, session, null, "http://127.0.0.1/notes.gp5");
        task.execute(new ByteArrayInputStream("not a tab".getBytes("UTF-8")));
        finish(task);

        assertNull(session.getCurrentTablature());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ArrayList<View> error = new ArrayList<>();
        // The error is found by its text anywhere in the activity's window, and that text names
        // the last part of the URL.
        activity.getWindow().getDecorView().findViewsWithText(error, "notes.gp5 could not be opened", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(error.isEmpty());
        // The URL as a path key, with a leading slash and its double slash collapsed, must have no
        // history entry after the failed open.
        assertNull(AllFilesManager.getInstance(activity).findEntry("/http:/127.0.0.1/notes.gp5"));
    }
}
