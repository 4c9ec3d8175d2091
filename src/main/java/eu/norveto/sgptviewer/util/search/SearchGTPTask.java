/*
 * Runs a song search on a background thread. It requests JSON from the site URL with the search
 * term appended, streams the reply into a file the caller names, then parses that file with
 * Jackson into SearchResult objects. Download percentages go to the listener through
 * progressUpdated. Any failure produces null, which is reported as resultError(CONNEXION_ERROR);
 * otherwise resultsOk receives the list.
 */
package eu.norveto.sgptviewer.util.search;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.norveto.sgptviewer.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchGTPTask extends AsyncTask<String, Integer , List<SearchResult>> {

    public SearchGTPTask(SearchResultListener resultListener) {
        super();
        objectMapper = new ObjectMapper();
        this.resultListener = resultListener;
    }

    /**
     * This is appended to Constants.siteUrl(), and the search term is then concatenated after
     * "by=" as given, with no encoding here.
     */
    private static final String URL_BASE = "/index.php?r=tab/app/tab/search2&by=";
    private ObjectMapper objectMapper = null;
    private SearchResultListener resultListener;

    /**
     * Reads the file as a map of key to result list and returns the "songs" entry. The result is
     * null when parsing or reading fails, and also when there is no "songs" key, because
     * HashMap.get returns null then.
     */
    private List<SearchResult> parseResults(File file) {
        List<SearchResult> results = new ArrayList<SearchResult>();
        try {

        SongListResponse songListResponse =
                objectMapper
                        .readValue(file, SongListResponse.class);
        results = songListResponse.get("songs");
        } catch (JsonParseException e) {
            Log.e("GTV", e.getMessage(), e);
            results = null;
        } catch (IOException e) {
            Log.e("GTV", e.getMessage(), e);
            results = null;
        }
        return results;
    }


    @Override
    protected List<SearchResult> doInBackground(String... searchTerms) {
        List<SearchResult> searchResults = null;
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            // searchTerms[0] is the search term and searchTerms[1] is the path of the file that
            // holds the JSON.
            URL url = new URL(Constants.siteUrl() + URL_BASE + searchTerms[0]);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            File tmpJsonFile = new File(searchTerms[1]);
            // FileOutputStream opens without append, so an existing file is overwritten from the
            // start.
            if(!tmpJsonFile.exists()) tmpJsonFile.createNewFile();
            fileOutput = new FileOutputStream(tmpJsonFile);
            inputStream = urlConnection.getInputStream();
            // As in DownloadTask, an unknown length of -1 means no progress updates are sent.
            int totalSize = urlConnection.getContentLength();
            int downloadedSize = 0;
            int bufferLength;
            byte[] buffer = new byte[1024];
           while((bufferLength = inputStream.read(buffer)) > 0) {
               fileOutput.write(buffer, 0, bufferLength);
               downloadedSize += bufferLength;
               if(totalSize > 0) {
                   int progress=(downloadedSize*100)/totalSize;
                   publishProgress(progress);
               }
           }
            // Closed before parsing so that every byte is on disk when Jackson reads the file.
            fileOutput.close();
           searchResults = parseResults(tmpJsonFile);
        } catch (MalformedURLException e) {
            Log.e("GTV", e.getMessage(), e);
            searchResults = null;
        } catch (IOException e) {
            Log.e("GTV", e.getMessage(), e);
            searchResults = null;
        } finally {
            try {
                if(fileOutput != null) fileOutput.close();
                if(inputStream != null) inputStream.close();
            } catch (IOException e) {
                Log.e("GTV", e.getMessage(), e);
            }
            if(urlConnection != null) urlConnection.disconnect();
        }
        return searchResults;
    }

    @Override
    protected void onPostExecute(List<SearchResult> searchResults) {
        // A parse failure also arrives here as null, so it is reported as a connection error too.
        if(searchResults == null) {
            resultListener.resultError(SearchError.CONNEXION_ERROR);
        } else {
            resultListener.resultsOk(searchResults);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        resultListener.progressUpdated(progress[0]);
    }
}
