/*
 * Receives a search outcome: a result list, an error kind, or a progress percentage.
 */
package eu.norveto.sgptviewer.util.search;

import java.util.List;

public interface SearchResultListener {
  void resultsOk(List<SearchResult> results);
  void resultError(SearchError error);
  void progressUpdated(int progress);
}
