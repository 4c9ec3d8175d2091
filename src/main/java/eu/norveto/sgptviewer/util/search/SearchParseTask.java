/*
 * Parses an already downloaded search-result JSON file on a background thread into SearchResult
 * objects, using the same "songs"-keyed format as SearchGTPTask.
 */
package eu.norveto.sgptviewer.util.search;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchParseTask extends AsyncTask<File, Integer , List<SearchResult>> {

    public SearchParseTask(SearchResultListener resultListener) {
        super();
        objectMapper = new ObjectMapper();
        this.resultListener = resultListener;
    }

    private ObjectMapper objectMapper = null;
    private SearchResultListener resultListener;

    /**
     * The result is null when reading or parsing fails, and also when the JSON has no "songs" key.
     */
    private List<SearchResult> parseFile(File file) {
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
    protected List<SearchResult> doInBackground(File... file) {
        // Only the first file passed to execute() is parsed.
        return parseFile(file[0]);
    }

    @Override
    protected void onPostExecute(List<SearchResult> searchResults) {
        // A null result makes no listener call at all, and resultError is not called from this
        // class.
        if(searchResults != null) {
            resultListener.resultsOk(searchResults);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        resultListener.progressUpdated(progress[0]);
    }
}
