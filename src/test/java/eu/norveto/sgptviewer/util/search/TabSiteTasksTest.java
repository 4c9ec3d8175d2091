/*
 * Runs the app's online tasks (search, download and open, cover lookup and news) against
 * TabSiteServer on a loopback port, with its data folder inside a temporary directory. startSite
 * copies the three samples into files/ and points the gtv.site property at the server, and
 * tearDown stops the server and clears the property again. Tests add extra data files for ratings,
 * covers or news before starting a task. Every task reports on the main looper, so await idles it
 * until the expected callback has arrived. search passes a query string plus a lastSearch.txt path
 * in the temporary folder and returns the first report.
 */
package eu.norveto.sgptviewer.util.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadJacketTask;
import eu.norveto.sgptviewer.util.news.CardItem;
import eu.norveto.sgptviewer.util.news.NewsCallback;
import eu.norveto.sgptviewer.util.news.NewsLoadTask;
import eu.norveto.sgptviewer.util.session.SessionManager;
import eu.norveto.sgptviewer.util.tasks.StreamOpenTask;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tabsite.TabSiteServer;

/** The online tasks against the tab-site stand-in on 127.0.0.1, serving the sample tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabSiteTasksTest {

    /**
     * SAMPLES[2], the two-track GP5 file, is the one the rating, download and count checks use.
     */
    static final String[] SAMPLES = {"Other Band - Four Strings.gp4", "Sample Artist - Solo Line.gp3",
            "Sample Artist - Two Tracks.gp5"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private File data;
    private Activity activity;

    /** A data folder with the samples in files/, served as the tab site the app points at. */
    public static HttpServer startSite(File data) throws Exception {
        new File(data, "files").mkdirs();
        for (String name : SAMPLES) {
            try (InputStream in = TabSiteTasksTest.class.getResourceAsStream("/samples/" + name)) {
                // Files.copy without REPLACE_EXISTING fails on an existing file, so startSite
                // needs a fresh data folder.
                Files.copy(in, new File(data, "files/" + name).toPath());
            }
        }
        HttpServer server = TabSiteServer.start(0, data);
        // The property holds the base address with no trailing slash, and news image URIs are
        // built from it.
        System.setProperty("gtv.site", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Runs the main looper until done is true, at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert fails the test on timeout instead of letting it go on with missing
        // results.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("site");
        server = startSite(data);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("gtv.site");
    }

    private List<SearchResult> search(String params) throws Exception {
        List<List<SearchResult>> got = new ArrayList<>();
        new SearchGTPTask(new SearchResultListener() {
            public void resultsOk(List<SearchResult> results) { got.add(results); }
            // An error is recorded as a null entry so await still ends; a caller that uses the
            // list then fails.
            public void resultError(SearchError error) { got.add(null); }
            public void progressUpdated(int progress) { }
        }).execute(params, folder.getRoot() + "/lastSearch.txt");
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    private static String names(List<SearchResult> results) {
        StringBuilder names = new StringBuilder();
        for (SearchResult r : results) {
            // Each result is written as name/artist;, so the order of results is part of every
            // comparison.
            names.append(r.getName()).append('/').append(r.getArtistname()).append(';');
        }
        return names.toString();
    }

    @Test
    public void searchesBySongAndByArtistSortedAsAsked() throws Exception {
        // query=in matches Four Strings and Solo Line but not Two Tracks, and ascending name order
        // puts Four Strings first.
        assertEquals("Four Strings/Other Band;Solo Line/Sample Artist;",
                names(search("song&&sort=name&direction=ASC&query=in")));
        // A .properties file beside a sample gives it rating 4 and 12 votes, while samples without
        // one report rating 0.
        Files.write(new File(data, "files/" + SAMPLES[2] + ".properties").toPath(),
                "rating=4\nvotes=12\n".getBytes(StandardCharsets.UTF_8));
        // The query matches the artist regardless of case, with + standing for a space, so both
        // Sample Artist songs come back with the highest rating first.
        List<SearchResult> byRating = search("artist&&sort=rating&direction=DESC&query=SAMPLE+artist");
        assertEquals("Two Tracks/Sample Artist;Solo Line/Sample Artist;", names(byRating));
        assertEquals("4", byRating.get(0).getRating());
        assertEquals("12", byRating.get(0).getVoteCount());
        assertEquals("0", byRating.get(1).getRating());
        assertTrue(byRating.get(0).getTimeCreated().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        // Ascending rating reverses the order, putting 0 before 4.
        assertEquals("Solo Line/Sample Artist;Two Tracks/Sample Artist;",
                names(search("artist&&sort=rating&direction=ASC&query=sample")));
        // A query that matches nothing gives an empty list, not an error.
        assertEquals("", names(search("song&&query=nothing+like+this")));
    }

    @Test
    public void aResultIsDownloadedOpenedAndCounted() throws Exception {
        SearchResult result = search("song&&query=two+tracks").get(0);
        // The count starts at 0, and the repeat search at the end expects 1 after this single
        // download.
        assertEquals("0", result.getDownloadCount());
        DownloadTaskTest.Result download = DownloadTaskTest.run(activity, result.getFilePath());
        assertArrayEquals(Files.readAllBytes(new File(data, "files/" + SAMPLES[2]).toPath()), download.body);

        SessionManager session = SessionManager.getInstance();
        session.setCurrentTablature(null);
        // The task receives the downloaded bytes together with download.path. The current
        // tablature is cleared first, so the title check proves this task set it.
        StreamOpenTask open = new StreamOpenTask(activity, session, null, download.path);
        open.execute(new java.io.ByteArrayInputStream(download.body));
        open.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two Tracks", session.getCurrentTablature().getTitle());
        String indexed = result.getFilePath().replace("http://", "/http:/");
        assertEquals(1, AllFilesManager.getInstance(activity).findEntry(indexed).getRemoteFlag());

        assertEquals("1", search("song&&query=two+tracks").get(0).getDownloadCount());
    }

    @Test
    public void aCoverIsFoundByArtistAndTitleAndStored() throws Exception {
        File covers = new File(data, "covers");
        covers.mkdirs();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(covers, "Sample Artist - Two Tracks.png").toPath(), image);
        AllFilesManager files = AllFilesManager.getInstance(activity);
        // Both files must be in the index so that getJacket returns a row whose id is passed to
        // the task along with artist and title.
        files.addFile("/sdcard/two.gp5", "Two Tracks", "Sample Artist", 0, true);
        files.addFile("/sdcard/four.gp4", "Four Strings", "Other Band", 0, true);

        List<String> found = new ArrayList<>();
        // SERIAL_EXECUTOR runs the two lookups one after the other, so found holds the Two Tracks
        // result first and the Four Strings result second.
        new SearchAndDownloadJacketTask(files, found::add).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                "" + files.getJacket("/sdcard/two.gp5").getId(), "Sample Artist", "Two Tracks");
        new SearchAndDownloadJacketTask(files, found::add).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                "" + files.getJacket("/sdcard/four.gp4").getId(), "Other Band", "Four Strings");
        await(() -> found.size() == 2);

        // A cover found on the site is stored locally, and its path is both reported and saved on
        // the jacket. Other Band has no cover file, so it gets null in both places.
        assertArrayEquals(image, Files.readAllBytes(new File(found.get(0)).toPath()));
        assertNull(found.get(1));
        assertEquals(found.get(0), files.getJacket("/sdcard/two.gp5").getImagePath());
        assertNull(files.getJacket("/sdcard/four.gp4").getImagePath());
    }

    @Test
    public void newsIsListedAndAFailureReported() throws Exception {
        File news = new File(data, "news");
        news.mkdirs();
        Files.write(new File(news, "01-welcome.txt").toPath(), "Welcome\nNew tabs\nevery week".getBytes(StandardCharsets.UTF_8));
        // Each news entry is a numbered text file whose first line is the title and whose
        // remaining lines are the description, with an optional image sharing its base name.
        // Entries come back in file-name order.
        Files.write(new File(news, "01-welcome.png").toPath(), new byte[]{1});
        Files.write(new File(news, "02-update.txt").toPath(), "Update".getBytes(StandardCharsets.UTF_8));
        List<Object> got = new ArrayList<>();
        NewsCallback callback = new NewsCallback() {
            public void onNewsLoaded(List<CardItem> cards) { got.add(cards); }
            public void onNewsError() { got.add("error"); }
        };
        new NewsLoadTask(callback).execute();
        await(() -> got.size() == 1);
        @SuppressWarnings("unchecked")
        List<CardItem> cards = (List<CardItem>) got.get(0);
        assertEquals(2, cards.size());
        assertEquals("Welcome", cards.get(0).getTitle());
        assertEquals("New tabs\nevery week", cards.get(0).getDescription());
        assertEquals(System.getProperty("gtv.site") + "/news/01-welcome.png", cards.get(0).getImageUri());
        assertEquals("Update", cards.get(1).getTitle());
        assertNull(cards.get(1).getImageUri());

        // With the server stopped, the same task reports onNewsError instead of a list.
        server.stop(0);
        new NewsLoadTask(callback).execute();
        await(() -> got.size() == 2);
        assertEquals("error", got.get(1));
    }
}
