/*
 * JSON root as a map of key to result list, read via "songs".
 */
package eu.norveto.sgptviewer.util.search;

import java.util.ArrayList;
import java.util.HashMap;

public class SongListResponse extends HashMap<String,ArrayList<SearchResult>> {
}
