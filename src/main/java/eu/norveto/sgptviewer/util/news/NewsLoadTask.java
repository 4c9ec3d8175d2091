/*
 * Fetches and parses the news JSON on a background thread and reports the result to a NewsCallback
 * on the main thread. doInBackground turns any failure into null, and onPostExecute sends null to
 * onNewsError and a list to onNewsLoaded.
 */
package eu.norveto.sgptviewer.util.news;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.norveto.sgptviewer.Constants;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Reads the news list {"news":[{title, description, imageUri}]} from the tab site.
 */
public class NewsLoadTask extends AsyncTask<Void, Void, List<CardItem>> {

    private final NewsCallback callback;

    public NewsLoadTask(NewsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<CardItem> doInBackground(Void... params) {
        try {
            // Jackson parse errors are IOExceptions too, so a malformed reply ends in the catch
            // below, the same as a network failure.
            Map<String, List<CardItem>> response = new ObjectMapper().readValue(
                    new URL(Constants.siteUrl() + "/index.php?r=tab/app/tab/news"),
                    new TypeReference<Map<String, List<CardItem>>>() {});
            // A reply without a "news" key gives null here, which onPostExecute reports as an
            // error, the same as a failed read.
            return response.get("news");
        } catch (IOException e) {
            Log.e("GTV", "news not loaded", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CardItem> cards) {
        if (cards == null) {
            callback.onNewsError();
        } else {
            callback.onNewsLoaded(cards);
        }
    }
}
