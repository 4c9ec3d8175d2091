/*
 * Robolectric test that runs the start screen against a local HttpServer serving a temporary
 * folder, with the device reported as connected over Wi-Fi. It searches the web and opens the
 * single hit. It then checks the intent and session state that OpenTask produces. Finally it
 * leaves the search and returns, checking that the result and the query come back.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SearchView;

import com.sun.net.httpserver.HttpServer;

import org.jraf.android.backport.switchwidget.Switch;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import eu.norveto.sgptviewer.ui.start.WebSearchFragment;
import eu.norveto.sgptviewer.util.search.TabSiteTasksTest;
import eu.norveto.sgptviewer.util.session.SessionManager;

/** The web search in the start screen, online against the tab-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStartTest extends StartHarness {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void goOnline() throws Exception {
        server = TabSiteTasksTest.startSite(folder.newFolder("site"));
        // The active network is marked as connected Wi-Fi so the app takes its online path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopSite() {
        // A delay of zero stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void aTabFoundBySongOpensAndTheSearchIsBackOnReturn() throws Exception {
        start(null);
        drawer(2);
        WebSearchFragment search = (WebSearchFragment) shown();
        ((Switch) search.getView().findViewById(R.id.switch_widget)).setChecked(false);
        ((SearchView) search.getView().findViewById(R.id.search_txt)).setQuery("tracks", true);
        // Waits for the asynchronous search to list exactly one result.
        await(() -> search.getListAdapter().getCount() == 1);

        click(search.getListView(), 0);
        Intent opened = awaitStarted();
        assertEquals("eu.norveto.sgptviewer.TablatureActivity", opened.getComponent().getClassName());
        // The expected path is the site URL in the "/http:/" form that StreamOpenTask.getPath
        // produces, followed by the file's encoded URL path.
        assertEquals(System.getProperty("gtv.site").replace("http://", "/http:/")
                + "/files/Sample%20Artist%20-%20Two%20Tracks.gp5", opened.getStringExtra("file_to_open"));
        // The parsed song must be in SessionManager by the time TablatureActivity starts.
        assertEquals("Sample Artist", SessionManager.getInstance().getCurrentTablature().getArtist());

        // Leaving for the first drawer entry and coming back must show the earlier query and its
        // result again.
        drawer(0);
        drawer(2);
        WebSearchFragment again = (WebSearchFragment) shown();
        await(() -> again.getListAdapter().getCount() == 1);
        assertEquals("tracks", ((SearchView) again.getView().findViewById(R.id.search_txt)).getQuery().toString());
    }
}
