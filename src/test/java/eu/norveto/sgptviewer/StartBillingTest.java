/*
 * Checks StartActivity's in-app purchases and Drive screens under Robolectric. Each test marks
 * products paid on InAppBillingService, starts the activity through StartHarness, and then reads
 * the purchase flags from the shared preferences file, the shop list or the Drive file list. A
 * purchase goes through runStore, which replays the activity's last IntentSender request through
 * BuyActivity and returns that screen's result under the original request code. Paid products
 * persist in InAppBillingService between tests, so unpaidAgain clears them after each test.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;

import eu.norveto.sgptviewer.ui.start.GDriveFilesFragment;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;
import eu.norveto.sgptviewer.util.gdrive.SongBookProvider;
import eu.norveto.sgptviewer.util.gdrive.SongBookSyncAdapter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartBillingTest extends StartHarness {

    /**
     * This one name is the AccountManager account, the selected-account preference, and the folder
     * under the Drive root. The provider's per-account tabs URI is built from it too, so all four
     * have to match.
     */
    static final String ACCOUNT = "tester@example.com";

    /**
     * A fresh folder for each test, which the gtv.drive property makes the Drive root. JUnit
     * deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unpaidAgain() {
        // Paid products live in static state. Without this reset, a markPaid in one test would
        // unlock features in every later test.
        InAppBillingService.reset();
    }

    SharedPreferences settings() {
        // The activity writes its purchase flags and the selected account to this file. Reading it
        // here is how tests see the results of the background purchase check.
        return app.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
    }

    /** Starts and waits for the start-up purchase check. */
    void startChecked() throws InterruptedException {
        start(null);
        // The test treats the presence of is_print_user, whatever its value, as the sign that the
        // start-up check is done. await gives up after 750 rounds of 20 ms, about 15 s.
        await(() -> settings().contains("is_print_user"));
    }

    void online() {
        // Makes a connected Wi-Fi network active. The harness sets no network before each test, so
        // a Drive test must call this before it starts the activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Plays the store's purchase screen and hands its result back to the activity. */
    void runStore() {
        // The activity launches the purchase as an IntentSender request. Its requestCode is what
        // onActivityResult must get back.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Unwraps the PendingIntent behind the Robolectric sender to get the intent the store
        // screen is started with.
        Intent buy = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // Only create() runs. The result is read right after it, so whatever BuyActivity has set
        // by then is what the activity receives.
        BuyActivity store = Robolectric.buildActivity(BuyActivity.class, buy).create().get();
        // Delivers the store's result code and data under the original request code, as the system
        // would once the store screen finished.
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(),
            shadowOf(store).getResultIntent());
    }

    static String state(ListAdapter adapter, int position, ListView list) {
        // Renders a fresh row view and returns its purchase_state label, such as "Buy" or
        // "Purchased".
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.purchase_state)).getText().toString();
    }

    @Test
    public void unpaidNothingUnlocksAndAPaidPurchaseIsSavedAndShownInTheShop() throws Exception {
        startChecked();
        for (String flag : new String[] {"is_premium_user", "is_addfree_user", "is_gdrive_user", "is_print_user"}) {
            // The default of true makes a missing flag fail as well, so each flag must be written
            // and must be false.
            assertFalse(flag, settings().getBoolean(flag, true));
        }
        // With nothing paid, the ad view stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // without Drive access the Drive screen leads to the shop
        activity.showFragment(6);
        idle();
        // On the unpaid Drive screen, rate_button leads to the shop. The cast below throws
        // ClassCastException if any other screen appears.
        shown().getView().findViewById(R.id.rate_button).performClick();
        idle();
        PurchaseFragment shop = (PurchaseFragment) shown();
        ListView list = shop.getListView();
        ListAdapter adapter = shop.getListAdapter();
        // A one-element array, so the anonymous observer can count data-set changes. It must be
        // registered before any purchase to see them.
        final int[] refreshed = new int[1];
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() { refreshed[0]++; }
        });

        // Row 2 is print_user. While unpaid, the store returns no purchase: the flag stays false,
        // the list is not refreshed, and the row still reads Buy.
        click(list, 2);
        runStore();
        assertFalse(settings().getBoolean("is_print_user", true));
        assertEquals(0, refreshed[0]);
        assertEquals("Buy", state(adapter, 2, list));

        // After markPaid, the same flow succeeds. The flag is saved and the list is refreshed
        // exactly once.
        InAppBillingService.markPaid("print_user");
        click(list, 2);
        runStore();
        assertTrue(settings().getBoolean("is_print_user", false));
        // A print purchase alone switches the ad-free override on.
        assertTrue(activity.isAdFreeOverride());
        assertEquals(1, refreshed[0]);
        assertEquals("Purchased", state(adapter, 2, list));
        // Only the bought row changes; row 0 still offers Buy.
        assertEquals("Buy", state(adapter, 0, list));
    }

    @Test
    public void withDriveBoughtTheSyncedFilesAreListedAndATappedOneOpens() throws Exception {
        // The property must be set before the activity starts. The folder named after the account
        // holds that account's files, here one copy of TWO_TRACKS.
        System.setProperty("gtv.drive", folder.getRoot().getPath());
        File drive = folder.newFolder(ACCOUNT);
        try (InputStream in = getClass().getResourceAsStream("/samples/" + TWO_TRACKS)) {
            Files.copy(in, new File(drive, TWO_TRACKS).toPath());
        }
        // Registers the account with the shadow AccountManager and stores it as the selected
        // account. The third test leaves out exactly this state.
        Account account = new Account(ACCOUNT, "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        settings().edit().putString("selected_account_preference", ACCOUNT).commit();
        online();
        // Marked paid before start, so the start-up check records is_gdrive_user.
        InAppBillingService.markPaid("gdrive_user");
        startChecked();
        assertTrue(settings().getBoolean("is_gdrive_user", false));

        activity.showFragment(6);
        idle();
        GDriveFilesFragment files = (GDriveFilesFragment) shown();
        files.getView().findViewById(R.id.refresh_gdrive_button).performClick();
        // Refresh only asks the content resolver for a sync, and the shadow counts that request.
        // Nothing runs the sync adapter, so the test calls it by hand below.
        assertEquals(1, ShadowContentResolver.getStatus(account, SongBookProvider.AUTHORITY).syncRequests);

        // the list's query has run and watches the provider before the system's sync manager runs the adapter
        ListView list = files.getListView();
        // If the sync ran before the cursor existed, its change notification could arrive before
        // the list observes the provider, and the list would stay empty.
        await(() -> ((SimpleCursorAdapter) list.getAdapter()).getCursor() != null);
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(SongBookProvider.AUTHORITY);
        // Runs the sync synchronously on the test thread through a provider client. The client is
        // released straight after.
        new SongBookSyncAdapter(app).onPerformSync(account, new Bundle(), SongBookProvider.AUTHORITY, client, new SyncResult());
        client.release();
        // One row: the single file copied into the account's folder.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(TWO_TRACKS, ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        click(list, 0);
        Intent opened = awaitStarted();
        // The started intent marks the file as coming from Drive.
        assertTrue(opened.getBooleanExtra("file_to_open_is_gdrive", false));

        // a tab gone from the store since the list was shown downloads nothing
        app.getContentResolver().delete(Uri.parse("content://" + SongBookProvider.AUTHORITY + "/" + ACCOUNT + "/tabs"), null, null);
        // The row is still on screen after the delete, so the click targets a tab the store no
        // longer has. The list then refreshes to empty.
        click(list, 0);
        await(() -> list.getAdapter().getCount() == 0);
        // Ten rounds of a 20 ms sleep plus idle give any background download time to finish and
        // start a screen. None may appear.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withDriveBoughtAndNoAccountRefreshAndRestartWaitForThePicker() throws Exception {
        online();
        InAppBillingService.markPaid("gdrive_user");
        // Builds its own controller rather than calling start(), because the test drives later
        // restarts. Setting the activity field keeps shown() and the shadow calls working.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        // Waits for the start-up check to record the Drive purchase before the Drive screen is
        // opened.
        await(() -> settings().getBoolean("is_gdrive_user", false));
        activity.showFragment(6);
        idle();
        View screen = shown().getView();

        // the picker is cancelled, then refresh is tapped
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.refresh_gdrive_button).performClick();
        idle();
        // Refresh without an account shows no progress, which means no sync was started.
        assertEquals(View.GONE, screen.findViewById(R.id.refresh_gdrive_progress).getVisibility());

        // the next start opens the picker again; it returns no name, and the screen starts once more
        controller.pause().stop().restart().start().resume();
        // The picker returns an empty KEY_ACCOUNT_NAME, which is still no usable account.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
            new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ""));
        controller.pause().stop().restart().start().resume();
        idle();
        // The Drive list stays empty after both restarts.
        assertEquals(0, ((ListView) screen.findViewById(android.R.id.list)).getAdapter().getCount());
    }
}
