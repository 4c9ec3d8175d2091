/*
 * Kinds of failure passed to the search and download listeners.
 */
package eu.norveto.sgptviewer.util.search;

public enum SearchError {
    CONNEXION_ERROR,
    SEARCH_RESULT_ERROR
}
