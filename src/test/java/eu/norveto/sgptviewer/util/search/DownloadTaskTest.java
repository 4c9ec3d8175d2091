/*
 * Tests DownloadTask against an in-process HTTP server on a free loopback port that serves BODY at
 * a single path. Given only a URL, the task hands the body to the listener as a stream. Given a
 * file name as well, it saves the body under Downloads/GTV and reports the saved path. run starts
 * the task, then sleeps and idles the main looper until the listener records a call, for at most
 * ten seconds, and requires exactly one call.
 */
package eu.norveto.sgptviewer.util.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private static final byte[] BODY = "tab file body".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String url;
    private Activity activity;
    private File gtvDir;

    /** Records what the task reports. */
    static class Result implements DownloadListener {
        /**
         * Every report goes into calls in order, so run can reject a missing or doubled report.
         * The other fields keep the last error, path and body.
         */
        final List<Object> calls = new ArrayList<>();
        SearchError error;
        String path;
        byte[] body;

        @Override
        public void onDownloadError(SearchError e) {
            error = e;
            calls.add(e);
        }

        @Override
        public void onDownloadSuccess(String url, InputStream in) {
            path = url;
            try {
                // The stream is read fully inside the callback. A null stream, which a saved
                // download gives, leaves body null.
                body = in == null ? null : in.readAllBytes();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            calls.add(url);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tabs/song.gp5", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tabs/song.gp5";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Only the Downloads folder is created here. gtvDir is the location the tests expect the
        // task to use below it.
        downloads.mkdirs();
        gtvDir = new File(downloads, "GTV");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static Result run(Activity activity, String... params) throws InterruptedException {
        Result result = new Result();
        new DownloadTask(activity, result).execute(params);
        long end = System.currentTimeMillis() + 10000;
        // The task reports through the main looper, which Robolectric runs only when idled. The
        // loop therefore keeps idling until a report arrives or ten seconds pass.
        while (result.calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, result.calls.size());
        return result;
    }

    @Test
    public void downloadsIntoMemory() throws Exception {
        Result result = run(activity, url);
        assertEquals(url, result.path);
        assertArrayEquals(BODY, result.body);
    }

    @Test
    public void savesUnderDownloadsGtvWithUniqueNames() throws Exception {
        Result first = run(activity, url, "song.gp5");
        Result second = run(activity, url, "song.gp5");
        assertEquals(new File(gtvDir, "song.gp5").getPath(), first.path);
        // A second save under an existing name gets a (1) prefix instead of overwriting. Its
        // content on disk still equals BODY.
        assertEquals(new File(gtvDir, "(1)song.gp5").getPath(), second.path);
        assertNull(second.body);
        assertArrayEquals(BODY, Files.readAllBytes(new File(second.path).toPath()));
    }

    @Test
    public void refusesNameOutsideTheFolderAndUnreachableServer() throws Exception {
        Result escaped = run(activity, url, "../escaped.gp5");
        // A name that climbs out of GTV is reported as CONNEXION_ERROR, and no file appears one
        // folder up.
        assertEquals(SearchError.CONNEXION_ERROR, escaped.error);
        assertFalse(new File(gtvDir.getParentFile(), "escaped.gp5").exists());

        // After the server stops, the same URL gives exactly one error report.
        server.stop(0);
        Result offline = run(activity, url);
        assertEquals(SearchError.CONNEXION_ERROR, offline.error);
        assertTrue(offline.calls.size() == 1);
    }
}
