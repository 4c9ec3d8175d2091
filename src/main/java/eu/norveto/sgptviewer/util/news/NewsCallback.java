/*
 * Interface through which NewsLoadTask hands either the parsed cards or a failure back to its
 * caller.
 */
package eu.norveto.sgptviewer.util.news;

import java.util.List;

/**
 * Told on the main thread when the news has been read from the site, or could not be.
 */
public interface NewsCallback {

    void onNewsLoaded(List<CardItem> cards);

    /**
     * Called when the request or the parsing failed, or when the reply held no news list.
     */
    void onNewsError();
}
