/*
 * Exercises the web search, home and favourites screens and the recent-file and song adapters
 * against a local HTTP site that TabSiteTasksTest starts from a temporary folder. Host does the
 * start screen's part: it reports a switchable network state, serves the settings and keeps the
 * bytes of any stream opened. Each test shows a fragment through show, which commits it and idles
 * the main looper, then polls with await for background work. Messages are read through Crouton's
 * text view and cancelled after each read, so no message is read twice. A recording canvas checks
 * that the search result view draws inside its measured size.
 */
package eu.norveto.sgptviewer.ui.start;

import static eu.norveto.sgptviewer.util.search.TabSiteTasksTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.os.Environment;
import android.widget.FrameLayout;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;
import eu.norveto.sgptviewer.iu.start.callbacks.HomeHost;
import eu.norveto.sgptviewer.iu.start.callbacks.WebSearchHost;
import eu.norveto.sgptviewer.iu.adapters.RecentFileViewHolder;
import eu.norveto.sgptviewer.iu.adapters.RecentFilesAdapter;
import eu.norveto.sgptviewer.iu.adapters.SongCursorAdapter;
import eu.norveto.sgptviewer.iu.adapters.SongViewHolder;
import eu.norveto.sgptviewer.iu.widgets.SearchResultNameArtistView;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadManager;
import eu.norveto.sgptviewer.util.search.SearchResult;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.search.TabSiteTasksTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The web search and home screens against the tab-site stand-in, in a host that does the start screen's part. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {

    public static class Host extends FragmentActivity implements WebSearchHost, HomeHost, FileListHost {
        /**
         * Tests set this to false to make the screens report no network.
         */
        boolean online = true;
        String openedName;
        /**
         * Bytes of the last stream opened; null until openNamedStream runs, which tests poll for.
         */
        byte[] opened;

        @Override
        public boolean isNetworkAvailable() {
            return online;
        }

        @Override
        public SharedPreferences getSettings() {
            return getSharedPreferences("guitartabviewersettings", MODE_PRIVATE);
        }

        /**
         * Opening by file is not recorded; only named streams are.
         */
        @Override
        public void openFile(File file) {
        }

        @Override
        public void openNamedStream(String name, InputStream inputStream) {
            try {
                // The name is stored only after every byte is read, so a failed read leaves both
                // fields unchanged and throws to the caller.
                opened = inputStream.readAllBytes();
                openedName = name;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private File data;
    private Host host;

    @Before
    public void setUp() throws Exception {
        Crouton.cancelAllCroutons(); // the message queue outlives other tests' activities
        data = folder.newFolder("site");
        // startSite serves files from data; the tests read the site's base URL from the gtv.site
        // property, which tearDown clears.
        server = TabSiteTasksTest.startSite(data);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // as StartActivity does at start
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(host));
        // Written before any fragment is shown, so every screen reads display_showcase as false.
        host.getSettings().edit().putBoolean("display_showcase", false).commit();
    }

    @After
    public void tearDown() {
        Crouton.cancelAllCroutons();
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("gtv.site");
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow attaches the fragment synchronously; idling then runs what its start posted to
        // the main looper.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The text of the message shown, or null; the message is then taken away. */
    private String message() {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) host.getWindow().getDecorView().findViewById(257); // Crouton's text view
        // Cancelling and idling again removes the view, so the next call sees only a newer
        // message.
        Crouton.cancelAllCroutons();
        shadowOf(Looper.getMainLooper()).idle();
        // No text view means no message was showing.
        return text == null ? null : text.getText().toString();
    }

    private static int count(ListFragment fragment) {
        // A list that was never filled has no adapter and counts as empty.
        return fragment.getListAdapter() == null ? 0 : fragment.getListAdapter().getCount();
    }

    /**
     * Passing true submits the query as if search were pressed.
     */
    private static void submit(WebSearchFragment fragment, String query) {
        ((SearchView) fragment.getView().findViewById(R.id.search_txt)).setQuery(query, true);
    }

    @Test
    public void searchErrorsShowTheirMessages() throws Exception {
        WebSearchFragment search = show(new WebSearchFragment());
        // Offline, a search shows error 1.
        host.online = false;
        submit(search, "sample");
        assertEquals(host.getString(R.string.frag_websearch_error_1), message());
        host.online = true;
        // Online again, a single letter padded with spaces gives error 3.
        submit(search, " a ");
        assertEquals(host.getString(R.string.frag_websearch_error_3), message());

        submit(search, "sample");
        // A second identical query while the first still runs gives error 4, and the first search
        // still ends with two results.
        submit(search, "sample");
        assertEquals(host.getString(R.string.frag_websearch_error_4), message());
        await(() -> count(search) == 2);

        // "%" and "&" reach the site escaped: this is a search with no result, not a failed one
        submit(search, "50% & more");
        await(() -> count(search) == 0);
        assertEquals(host.getString(R.string.frag_websearch_no_result), message());

        submit(search, "sample");
        // Two results are listed before the server stops, so the tap below fails on the download
        // and not on the search.
        await(() -> count(search) == 2);
        server.stop(0);
        ListView list = search.getListView();
        // Tapping the first result starts a download that cannot reach the stopped server; the
        // test waits for the message view, then expects error 5 and no opened file.
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> host.getWindow().getDecorView().findViewById(257) != null);
        assertEquals(host.getString(R.string.frag_websearch_error_5), message());
        assertNull(host.opened);
    }

    @Test
    public void homeListsTheNewsAndShowsRefreshAndOfflineMessages() throws Exception {
        File news = new File(data, "news");
        news.mkdirs();
        Files.write(new File(news, "1.txt").toPath(), "New tabs\nTwenty more".getBytes(StandardCharsets.UTF_8));
        // a load that ends after its screen is gone fills nothing
        show(new HomeFragment());
        show(new Fragment());
        // About half a second of sleeps and idles lets the first load finish after its fragment
        // was replaced.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A new HomeFragment loads the single news file: its first line is the title and the rest
        // the description.
        HomeFragment home = show(new HomeFragment());
        await(() -> count(home) == 1);
        ListView list = home.getListView();
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("New tabs", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("Twenty more", ((TextView) card.findViewById(R.id.desc)).getText().toString());
        View refresh = home.getView().findViewById(R.id.new_refresh_layout);
        // The refresh row stays hidden while the news loads.
        assertEquals(View.GONE, refresh.getVisibility());

        server.stop(0);
        // With the server gone the reload fails, which shows the refresh row.
        home.loadNews();
        await(() -> refresh.getVisibility() == View.VISIBLE);
        host.online = false;
        // Offline, the refresh button shows the same message as an offline search.
        home.getView().findViewById(R.id.refresh_history_button).performClick();
        assertEquals(host.getString(R.string.frag_websearch_error_1), message());
    }

    @Test
    public void aFavouriteDownloadedAfterItsScreenIsGoneStillOpens() throws Exception {
        AllFilesManager files = AllFilesManager.getInstance(host);
        String remote = System.getProperty("gtv.site").replace("http://", "/http:/") + "/files/Sample%20Artist%20-%20Solo%20Line.gp3";
        files.addFile(remote, "Solo Line", "Sample Artist", 1, true);
        // setFavorite takes the jacket id as a string.
        files.setFavorite("" + files.getJacket(remote).getId(), true);
        ListView list = show(new FavoritesFragment()).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Replacing the favourites screen right after the tap checks that the download still
        // reaches the host.
        show(new Fragment());
        await(() -> host.opened != null);
        assertArrayEquals(Files.readAllBytes(new File(data, "files/Sample Artist - Solo Line.gp3").toPath()), host.opened);
    }

    private static String column(AllFilesManager files, String name) {
        // Reads only the first row, so callers rely on the file they check being listed first.
        Cursor c = files.queryFiles();
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(name));
        c.close();
        return value;
    }

    @Test
    public void pinKeepsAnOfflineCopyUpToFiveAndUnpinDeletesIt() throws Exception {
        AllFilesManager files = AllFilesManager.getInstance(host);
        String remote = System.getProperty("gtv.site").replace("http://", "/http:/") + "/files/Sample%20Artist%20-%20Solo%20Line.gp3";
        files.addFile(remote, "Solo Line", "Sample Artist", 1, true);
        RecentFilesAdapter[] adapter = new RecentFilesAdapter[1];
        // The one-element array lets the refresh callback reach the adapter being built; the
        // callback re-queries the files after a change.
        adapter[0] = new RecentFilesAdapter(host, files, () -> adapter[0].changeCursor(files.queryFiles()), host,
                R.layout.item_recent_file, files.queryFiles(), new String[]{"file_name"}, new int[]{android.R.id.text1});
        FrameLayout parent = new FrameLayout(host);
        View row = adapter[0].getView(0, null, parent);
        // Pinning downloads the remote file; getActiveDownloadCount is 1 once it is kept.
        row.findViewById(R.id.pinbutton).performClick();
        await(() -> files.getActiveDownloadCount() == 1);
        // The copy goes to Downloads/GTV, named by the jacket id with the .gp3 extension.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "GTV/" + files.getJacket(column(files, "file_path")).getId() + ".gp3");
        // After a pin, file_path holds the local copy and file_offline_path the remote path.
        assertEquals(copy.getPath(), column(files, "file_path"));
        assertEquals(remote, column(files, "file_offline_path"));
        assertArrayEquals(Files.readAllBytes(new File(data, "files/Sample Artist - Solo Line.gp3").toPath()),
                Files.readAllBytes(copy.toPath()));

        // Four rows marked pinned through updateFileInfo bring the count to five.
        for (int i = 0; i < 4; i++) {
            files.addFile("/pinned" + i, "Pinned", "Someone", 1, false);
            files.updateFileInfo("" + files.getJacket("/pinned" + i).getId(), "/pinned" + i, "", true);
        }
        files.addFile(remote.replace("Solo%20Line.gp3", "Two%20Tracks.gp5"), "Two Tracks", "Sample Artist", 1, true);
        adapter[0].changeCursor(files.queryFiles());
        // A sixth pin is refused with error 6, and the count stays at five.
        adapter[0].getView(0, null, parent).findViewById(R.id.pinbutton).performClick();
        assertEquals(host.getString(R.string.frag_websearch_error_6), message());
        assertEquals(5, files.getActiveDownloadCount());

        // Passing row back reuses it; position 1 is now Solo Line, so the tap unpins it and
        // deletes the copy.
        adapter[0].getView(1, row, parent).findViewById(R.id.pinbutton).performClick();
        assertFalse(copy.exists());
        assertEquals(4, files.getActiveDownloadCount());
        // Unpinning puts the remote path back as the file's path.
        assertEquals(remote, files.findEntry(remote).getPath());

        // a pin that fails leaves the row unpinned: the next tap pins again and the stored path stays
        String missing = remote.replace("Solo%20Line.gp3", "Missing.gp3");
        files.addFile(missing, "Missing", "Sample Artist", 1, true);
        adapter[0].changeCursor(files.queryFiles());
        View failing = adapter[0].getView(0, null, parent);
        // Each tap waits for its own message, which message() then removes before the next tap.
        for (int i = 0; i < 2; i++) {
            failing.findViewById(R.id.pinbutton).performClick();
            await(() -> host.getWindow().getDecorView().findViewById(257) != null);
            assertEquals(host.getString(R.string.frag_websearch_error_5), message());
            assertEquals(missing, files.findEntry(missing).getPath());
        }
    }

    /** Moves the cursor to the file named name and binds the row to it. */
    private static void bind(android.widget.CursorAdapter adapter, View row, Cursor cursor, String name) {
        for (cursor.moveToFirst(); !name.equals(cursor.getString(cursor.getColumnIndex("file_name"))); cursor.moveToNext()) {
        }
        adapter.bindView(row, row.getContext(), cursor);
    }

    @Test
    public void aLateCoverGoesToItsFileNotToTheRowReusedForAnother() throws Exception {
        new File(data, "covers").mkdirs();
        Files.write(new File(data, "covers/Sample Artist - Solo Line.png").toPath(), new byte[]{1, 2, 3});
        AllFilesManager files = AllFilesManager.getInstance(host);
        // Solo Line has an artist and a cover file on the site; Nameless has no artist.
        files.addFile("/sdcard/solo.gp3", "Solo Line", "Sample Artist", 0, true);
        files.addFile("/sdcard/nameless.gp5", "Nameless", null, 0, true);
        int solo = files.getJacket("/sdcard/solo.gp3").getId();
        FrameLayout parent = new FrameLayout(host);

        Cursor cursor = files.queryFiles();
        RecentFilesAdapter recent = new RecentFilesAdapter(host, files, () -> { }, host, R.layout.item_recent_file,
                cursor, new String[]{"file_name"}, new int[]{android.R.id.text1});
        View row = recent.newView(host, cursor, parent);
        bind(recent, row, cursor, "Solo Line"); // starts the cover search
        // Rebinding the same view to Nameless before the search ends gives the row to another
        // file.
        bind(recent, row, cursor, "Nameless");
        // The drawable shown for Nameless is kept, to check that the late cover does not replace
        // it.
        Drawable shown = ((RecentFileViewHolder) row.getTag()).jacket.getDrawable();
        // Waits until the cover path is stored and the search for that id has ended.
        await(() -> files.getJacket("/sdcard/solo.gp3").getImagePath() != null && !SearchAndDownloadManager.getInstance().isSearching(solo));
        assertSame(shown, ((RecentFileViewHolder) row.getTag()).jacket.getDrawable());

        // Clearing the stored thumb lets the same late-cover case run again for SongCursorAdapter.
        files.updateThumb("" + solo, null);
        cursor = files.queryFiles();
        SongCursorAdapter songs = new SongCursorAdapter(host, files, R.layout.item_songs_for_artist, cursor,
                new String[]{"file_name"}, new int[]{R.id.rowtext});
        row = songs.newView(host, cursor, parent);
        bind(songs, row, cursor, "Solo Line");
        bind(songs, row, cursor, "Nameless");
        await(() -> files.getJacket("/sdcard/solo.gp3").getImagePath() != null && !SearchAndDownloadManager.getInstance().isSearching(solo));
        // The reused row keeps the default jacket resource's id as its path.
        assertEquals(String.valueOf(R.drawable.ic_jacket_default), ((SongViewHolder) row.getTag()).thumbPath);
    }

    /** Records each text drawn, and the right and bottom edges of what is drawn. */
    private static class DrawnCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        float right;
        float bottom;

        DrawnCanvas() {
            // A real 600 by 300 bitmap backs the canvas, so the super calls can draw.
            super(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            texts.add(text);
            // The right edge is x plus the measured width, and the bottom is the baseline plus the
            // descent.
            right = Math.max(right, x + paint.measureText(text));
            bottom = Math.max(bottom, y + paint.descent());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            super.drawBitmap(bitmap, left, top, paint);
            right = Math.max(right, left + bitmap.getWidth());
            bottom = Math.max(bottom, top + bitmap.getHeight());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSearchResultViewDrawsSongArtistInfoAndBitmapInsideItself() {
        SearchResult result = new SearchResult();
        result.setName("Solo Line");
        result.setArtistname("Sample Artist");
        result.setDownloadCount("7");
        result.setTimeCreated("2001-02-03T04:05:06Z");
        SearchResultNameArtistView view = new SearchResultNameArtistView(host);
        view.setSearchResult(result);
        view.setArtistDrawableResource(R.drawable.ic_jacket_default);
        // Unspecified on both axes lets the view choose its own size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        DrawnCanvas canvas = new DrawnCanvas();
        view.draw(canvas);
        // Formats the date part of the stored timestamp with the same DateFormat as the view's
        // expected info text.
        String created = DateFormat.getDateFormat(host).format(new GregorianCalendar(2001, Calendar.FEBRUARY, 3).getTime());
        // Three texts are drawn: the song name first and, third, the line that holds the date.
        assertEquals(3, canvas.texts.size());
        assertTrue(canvas.texts.get(2), canvas.texts.get(2).contains(created));
        assertTrue(canvas.right + " > " + view.getMeasuredWidth(), canvas.right <= view.getMeasuredWidth());
        assertTrue(canvas.bottom + " > " + view.getMeasuredHeight(), canvas.bottom <= view.getMeasuredHeight());

        // a null song text reads "untitled", at an exact width too
        view.setSongText(null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), unspecified);
        view.draw(canvas = new DrawnCanvas());
        assertEquals("untitled", canvas.texts.get(0));
    }
}
