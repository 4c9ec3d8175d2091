/*
 * Runs one automatic cover lookup. doInBackground marks the id as searching in
 * SearchAndDownloadManager, asks searchCovers for the site's list, downloads the first entry over
 * the file's cover and records it with AllFilesManager. onPostExecute, back on the UI thread,
 * clears the mark and passes the path or null to the callback. The cover chooser also calls
 * searchCovers on its own.
 */
package eu.norveto.sgptviewer.util.jacket;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.norveto.sgptviewer.Constants;
import eu.norveto.sgptviewer.iu.start.contracts.JacketCallback;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.common.PrefUtils;
import eu.norveto.sgptviewer.util.jacket.pojo.JacketSearchResult;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Finds a cover for a file by artist and title on the tab site, saves the first one found under
 * GTV/covers and stores it as the file's thumb. Parameters: file id, artist, title. The callback
 * gets the saved path, or null when none was found.
 */
public class SearchAndDownloadJacketTask extends AsyncTask<String, Void, String> {

    private final AllFilesManager allFilesManager;
    private final JacketCallback callback;
    private int id;

    public SearchAndDownloadJacketTask(AllFilesManager allFilesManager, JacketCallback callback) {
        this.allFilesManager = allFilesManager;
        this.callback = callback;
    }

    /** The covers the site offers for an artist and title. */
    public static List<JacketSearchResult> searchCovers(String artist, String title) throws IOException {
        // Artist and title are URL-encoded as UTF-8, so spaces and ampersands in names do not
        // break the query.
        URL url = new URL(Constants.siteUrl() + "/index.php?r=tab/app/tab/covers&artist="
                + URLEncoder.encode(artist, "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8"));
        // The reply is read as a JSON object that maps names to cover lists; only the "covers"
        // list is used, and null comes back if it is missing.
        Map<String, List<JacketSearchResult>> response = new ObjectMapper().readValue(url,
                new TypeReference<Map<String, List<JacketSearchResult>>>() {});
        return response.get("covers");
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept in a field because onPostExecute needs it to clear the mark.
        id = Integer.parseInt(params[0]);
        SearchAndDownloadManager.getInstance().setSearching(id, true);
        try {
            List<JacketSearchResult> covers = searchCovers(params[1], params[2]);
            if (covers == null || covers.isEmpty()) {
                return null;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "GTV/covers");
            dir.mkdirs();
            File cover = new File(dir, params[0] + ".jpg");
            // Only the first cover is fetched; an empty list or an I/O failure returns null and
            // leaves the stored thumb untouched.
            PrefUtils.copy(new URL(covers.get(0).getThumb()).openStream(), cover);
            allFilesManager.updateThumb(params[0], cover.getPath());
            return cover.getPath();
        } catch (IOException e) {
            Log.e("GTV", "cover search failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Cleared on the UI thread, so the id stays marked from the start of the search until the
        // callback runs, even when nothing was found.
        SearchAndDownloadManager.getInstance().setSearching(id, false);
        callback.onJacketFound(path);
    }
}
