/*
 * Feeds search-result JSON files to SearchParseTask and records what its listener hears. parse
 * writes the text to a fresh temporary file and runs the task to completion with get(). It then
 * idles the main looper, so a callback posted there runs before the asserts.
 */
package eu.norveto.sgptviewer.util.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchParseTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static class Listener implements SearchResultListener {
        /**
         * results stays null and called stays false unless a callback ran; progress updates are
         * ignored.
         */
        List<SearchResult> results;
        boolean called;

        @Override
        public void resultsOk(List<SearchResult> r) {
            results = r;
            called = true;
        }

        @Override
        public void resultError(SearchError error) {
            called = true;
        }

        @Override
        public void progressUpdated(int progress) {
        }
    }

    private Listener parse(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Listener listener = new Listener();
        // get() waits for the background work, but the listener sees the outcome only once the
        // looper is idled.
        new SearchParseTask(listener).execute(file).get();
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void readsTheSongsOfAResultsFile() throws Exception {
        Listener listener = parse("{\"songs\":[{\"tabId\":\"7\",\"name\":\"Two Tracks\",\"artistname\":\"Sample Artist\","
                + "\"rating\":\"4\",\"filePath\":\"http://127.0.0.1/t.gp5\",\"voteCount\":3,\"downloadCount\":\"12\","
                + "\"timeCreated\":\"2024-01-02T03:04:05Z\"}]}");
        assertEquals(1, listener.results.size());
        SearchResult result = listener.results.get(0);
        assertEquals("Two Tracks", result.getName());
        assertEquals("Sample Artist", result.getArtistname());
        // voteCount is a JSON number in the input and comes back as the string "3".
        assertEquals("3", result.getVoteCount());
        assertEquals("http://127.0.0.1/t.gp5", result.getFilePath());
    }

    @Test
    public void aBrokenFileReportsNothing() throws Exception {
        Listener listener = parse("{\"songs\": [ {");
        // Malformed JSON calls neither resultsOk nor resultError.
        assertEquals(false, listener.called);
        assertNull(listener.results);
    }
}
