/*
 * Runs web searches by song or artist name, lists the results, and downloads a picked result for
 * the host activity to open. A submitted query goes to search, which builds request parameters
 * from the mode switch, the sort spinner and the URL-encoded text, then starts SearchGTPTask. That
 * task and SearchParseTask report back through resultsOk and resultError, which fill the adapter,
 * clear the searching flag and hide the progress bar. On each resume the list gets a fresh
 * adapter; when online, GTV/lastSearch.txt on external storage is parsed again and the last query
 * is put back into the search view.
 */
package eu.norveto.sgptviewer.ui.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.SearchResultAdapter;
import eu.norveto.sgptviewer.iu.adapters.SortSpinnerAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.WebSearchHost;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.search.DownloadListener;
import eu.norveto.sgptviewer.util.search.DownloadTask;
import eu.norveto.sgptviewer.util.search.SearchError;
import eu.norveto.sgptviewer.util.search.SearchGTPTask;
import eu.norveto.sgptviewer.util.search.SearchParseTask;
import eu.norveto.sgptviewer.util.search.SearchResult;
import eu.norveto.sgptviewer.util.search.SearchResultListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * A fragment containing the progress bar, the search view, the artist/song switch,
 * the sort spinner and the list of search results.
 */
public class WebSearchFragment extends ListFragment implements SearchResultListener{

    private SearchView searchView;
    private ProgressBar progressBar;
    private Switch modeSwitch; // Artist - Song

    private WebSearchHost host;

    /**
     * True from starting SearchGTPTask until resultsOk or resultError arrives. While it is true,
     * new submissions are refused with a message instead of starting a second task.
     */
    private boolean searching;

    /**
     * GTV/lastSearch.txt under external storage, created empty in onCreateView if absent. Its path
     * goes to each search task, and restoreLastSearch parses it when it exists.
     */
    private File lastSearchFile;
    private File externalDir;

    private ListView resultsList;

    private Spinner sortSpinner;

    private AllFilesManager allFiles;

    /**
     * Expects an already trimmed query. Every early exit clears the list, hides the progress bar
     * and resets searching; a short query while a search runs only shows a message.
     */
    private void search(String query) {

        // Checked before the length test, so an offline device gets the connection message
        // whatever the query is.
        if (!host.isNetworkAvailable()) {
            ((SearchResultAdapter) getListAdapter()).clear();
            ((SearchResultAdapter) getListAdapter()).notifyDataSetChanged();
            try {
                Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT, R.id.txt_message).show();
            } catch (Exception e) {
            }
            searching = false;
            try {
                progressBar.setVisibility(View.GONE);
            } catch (IllegalArgumentException e) {
            }
            return;
        }

        // Rejects empty and one-character queries. While a search runs, the else branch below tells so.
        if (query.length() < 2 && !searching) {
            ((SearchResultAdapter) getListAdapter()).clear();
            ((SearchResultAdapter) getListAdapter()).notifyDataSetChanged();
            try {
                Crouton.makeText(getActivity(), R.string.frag_websearch_error_3, Style.ALERT, R.id.txt_message).show();
            } catch (Exception e) {
            }
            searching = false;
            try {
                progressBar.setVisibility(View.GONE);
            } catch (IllegalArgumentException e) {
            }
            return;
        }

        // A task starts only when none is running. The list is emptied first because resultsOk
        // appends, so new results would otherwise follow the old ones.
        if (!searching) {

            ((SearchResultAdapter) getListAdapter()).clear();
            ((SearchResultAdapter) getListAdapter()).notifyDataSetChanged();
            searching = true;
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException e) {
            }
            // Run the search task with the selected sort order
            SearchGTPTask task = new SearchGTPTask(this);
            // param[0] holds the request parameters and param[1] the file path for SearchGTPTask.
            // Example: query "abba" in song mode with spinner position 0 gives
            // "song&&sort=rating&direction=DESC&query=abba", because getSortParam's value itself
            // starts with an ampersand.
            String param[] = new String[2];

            // onCreateView leaves the switch checked, so artist mode is the default; unchecked
            // selects song mode.
            if (!modeSwitch.isChecked()) {// Song mode
                param[0] = "song&" + getSortParam() + "&query=" + encode(query);
            } else {// Artist mode
                param[0] = "artist&" + getSortParam() + "&query=" + encode(query);
            }
            param[1] = lastSearchFile.getAbsolutePath();
            task.execute(param);

            searchView.clearFocus();

            // Store the query for later
            SharedPreferences.Editor e = host.getSettings().edit();
            // Saved only when a task actually starts, so rejected or offline queries never replace
            // the text that restoreLastSearch puts back.
            e.putString("last_search", query);
            e.commit();
        } else {
            // Reached when a search is already running, whatever the new query's length. Nothing
            // is cleared and searching stays true.
            try {
                Crouton.makeText(getActivity(), R.string.frag_websearch_error_4, Style.ALERT, R.id.txt_message).show();
            } catch (Exception e) {
            }

        }

    }

    /** The query as a URL parameter: "foo bar" gives "foo+bar", "&" and "%" are escaped. */
    private static String encode(String query) {
        try {
            // Java guarantees UTF-8 support, so the checked exception cannot occur; it is rethrown
            // unchecked rather than ignored.
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addResults(List<SearchResult> results) {
        // One-by-one path used by resultsOk where addAll is unavailable; the caller notifies the
        // adapter afterwards.
        for (SearchResult result : results)
            ((SearchResultAdapter) getListAdapter()).add(result);        
    }
    
    private void initResultsList() {
        resultsList = getListView();
        // Runs on every resume, so each resume starts from a new empty adapter and relies on
        // restoreLastSearch to fill it again.
        setListAdapter(new SearchResultAdapter(getActivity(), R.layout.item_search_result, new ArrayList<SearchResult>()));
        resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hide the sticky header when scrolling down, show it again when scrolling up
                ListView listView = getListView();
                if (view.getId() == listView.getId()) {
                    final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

                    // Compares the first visible row with the one seen at the previous
                    // scroll-state change. Moving from row 3 to row 5 hides the sticky header,
                    // moving from 5 to 2 shows it, and an unchanged row leaves it as it is.
                    if (currentFirstVisibleItem > lastFirstVisible) {

                        if (stickyHeader.getVisibility() == View.VISIBLE) {
                            stickyHeader.setVisibility(View.GONE);
                        }
                    } else if (currentFirstVisibleItem < lastFirstVisible) {
                        if (stickyHeader.getVisibility() == View.GONE) {
                            stickyHeader.setVisibility(View.VISIBLE);
                        }
                    }
                    lastFirstVisible = currentFirstVisibleItem;
                }

            }
        });
        restoreLastSearch();
    }
    
    /**
     * Spinner positions map in order to the eight drawables loaded in onCreateView, alternating
     * descending and ascending for rating, name, download count and creation time. A missing
     * spinner or any other position returns an empty string, so the request then carries no sort
     * parameters.
     */
    private String getSortParam(){
        String sortParam = "";
        // Depending on the spinner...
        if (sortSpinner != null) {
            switch (sortSpinner.getSelectedItemPosition()) {
            case 0:// desc rate
                sortParam = "&sort=rating&direction=DESC";
                break;
            case 1:// asc rate
                sortParam = "&sort=rating&direction=ASC";
                break;
            case 2:// dec name
                sortParam = "&sort=name&direction=DESC";
                break;
            case 3:// asc name
                sortParam = "&sort=name&direction=ASC";
                break;
            case 4:// desc dwl count
                sortParam = "&sort=downloadCount&direction=DESC";
                break;
            case 5:// asc down count
                sortParam = "&sort=downloadCount&direction=ASC";
                break;
            case 6:// dec time
                sortParam = "&sort=timeCreated&direction=DESC";
                break;
            case 7:// asc time
                sortParam = "&sort=timeCreated&direction=ASC";
                break;
            default:
                break;
            }
        }
        return sortParam;
    }

    private void restoreLastSearch() {
        // Nothing is restored offline. SearchParseTask gets this fragment as listener, so the
        // saved results arrive through resultsOk like a live search. The query is set without
        // submitting, so no new request is sent.
        if(host.isNetworkAvailable()){
            if(lastSearchFile.exists()){
                new SearchParseTask(this).execute(lastSearchFile);
                // Retrieve the last search
                String lastSearch = host.getSettings().getString("last_search", "");
                // Fill the tv
                searchView.setQuery(lastSearch, false);
            }
        }
    }

    /**
     * Found in onCreateView and toggled by the scroll listener. lastFirstVisible holds the first
     * visible row from the previous scroll-state change.
     */
    View stickyHeader;
    int lastFirstVisible = 0;
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        SearchResult selected = (SearchResult) l.getItemAtPosition(position);
        if (selected != null) {
            // The result's file path is the URL given to DownloadTask; success and failure come
            // back through the listener below.
            String url = selected.getFilePath();
            DownloadTask downloader = new DownloadTask(getActivity(), new DownloadListener() {

                @Override
                public void onDownloadSuccess(String fileName, InputStream inputStream) {
                    // Hands the file name and open stream to the host activity. A
                    // NullPointerException during the hand-over, as when getActivity returns null
                    // after detaching, shows the same message as a failed download.
                    try{
                        ((WebSearchHost) getActivity()).openNamedStream(fileName, inputStream);
                    }catch(NullPointerException e){
                        try {
                            Crouton.makeText(getActivity(), R.string.frag_websearch_error_5, Style.ALERT).show();
                        } catch (Exception e2) {
                        }
                    }
                }

                @Override
                public void onDownloadError(SearchError error) {
                    try {
                        Crouton.makeText(getActivity(), R.string.frag_websearch_error_5, Style.ALERT).show();
                    } catch (Exception e) {
                    }
                }
            });
            downloader.execute(url);
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        allFiles = AllFilesManager.getInstance(activity);
        // Throws ClassCastException unless the activity implements WebSearchHost. search and
        // restoreLastSearch use host for network state and settings.
        host = (WebSearchHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_web_search, container, false);
        stickyHeader = v.findViewById(R.id.sticky);
        
        modeSwitch = (Switch) v.findViewById(R.id.switch_widget);
        modeSwitch.setTextOn(getResources().getString(R.string.mode_artist));
        modeSwitch.setTextOff(getResources().getString(R.string.mode_song));
        modeSwitch.setChecked(true);

        progressBar = (ProgressBar) v.findViewById(R.id.search_progress);
        progressBar.setVisibility(View.GONE);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) v.findViewById(R.id.search_txt);
        searchView.setSubmitButtonEnabled(true);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.clearFocus();

        // Load sort array
        List<Integer> sortIds = new ArrayList<Integer>();
        // The order must match getSortParam's positions: index 0 is rating descending and index 7
        // is creation time ascending.
        sortIds.add(R.drawable.ic_search_order_rate_desc);
        sortIds.add(R.drawable.ic_search_order_rate);
        sortIds.add(R.drawable.ic_search_order_name_desc);
        sortIds.add(R.drawable.ic_search_order_name);
        sortIds.add(R.drawable.ic_search_order_dwn_count_desc);
        sortIds.add(R.drawable.ic_search_order_dwn_count);
        sortIds.add(R.drawable.ic_search_order_time_desc);
        sortIds.add(R.drawable.ic_search_order_time);
        // Load sort spinner
        sortSpinner = (Spinner) v.findViewById(R.id.sort_spinner_view);
        SortSpinnerAdapter adapter = new SortSpinnerAdapter(getActivity(), R.layout.item_search_sort, sortIds);
        sortSpinner.setAdapter(adapter);

        // initialize last search file
        externalDir = Environment.getExternalStorageDirectory();
        lastSearchFile = new File(externalDir, "/GTV/lastSearch.txt");
        // The directory is created first because createNewFile fails when the parent does not
        // exist. An IOException is only printed, which leaves the file absent, so
        // restoreLastSearch skips it.
        if (!lastSearchFile.exists()) {
            try {
                File f = new File(externalDir + "/GTV/");
                if (!f.exists()) {
                    f.mkdir();
                }
                lastSearchFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Trimmed here because search expects trimmed text; "  a " becomes "a" and is then
                // rejected as shorter than two characters.
                search(query.trim());
                // Returning true marks the submission as handled, so SearchView does not also
                // launch the searchable activity.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling; searching
                // happens only on submit.
                return false;
            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        allFiles.close();
        host = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bind the list
        initResultsList();
    }

    @Override
    public void progressUpdated(int done) {

    }

    @Override
    public void resultError(SearchError error) {
        // Only connection and result errors show a message; any other error ends the search
        // without one.
        switch (error) {
        case CONNEXION_ERROR:
            try {
                Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT, R.id.txt_message).show();
            } catch (Exception e) {
            }
            break;
        case SEARCH_RESULT_ERROR:
            try {
                Crouton.makeText(getActivity(), R.string.frag_websearch_error_2, Style.ALERT, R.id.txt_message).show();
            } catch (Exception e) {
            }
            break;
        default:
            break;
        }
        // Cleared on every error so that the next submission can start a new task.
        searching = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultsOk(List<SearchResult> results) {
        // With no adapter, before initResultsList has run, the results are dropped but the search
        // still ends below.
        if (getListAdapter() != null) {
            if (results.size() == 0) {// Indicate to the user that no result was found
                try {
                    Crouton.makeText(getActivity(), R.string.frag_websearch_no_result, Style.INFO, R.id.txt_message).show();
                } catch (Exception e) {
                }
            } else {
                // Platforms below Gingerbread add results one by one. Newer ones try addAll, and
                // if the method is missing at run time, NoSuchMethodError sends them down the same
                // one-by-one path.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
                    addResults(results);
                }else{
                    try{
                        ((SearchResultAdapter) getListAdapter()).addAll(results);
                    }catch(NoSuchMethodError e){
                        addResults(results);
                    }
                }
            }
            ((SearchResultAdapter) getListAdapter()).notifyDataSetChanged();
        }
        searching = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
