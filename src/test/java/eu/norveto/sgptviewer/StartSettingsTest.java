/*
 * These tests drive the start screen through a shared harness and check app behaviour from
 * outside. Each test starts the activity, sometimes with a VIEW intent. It then reaches a screen
 * by drawer index and clicks its views. Results are read back from the "guitartabviewersettings"
 * preferences, the translation store, the shadowed alarm and notification services, or the intent
 * the activity starts next. Preferences written before start() are in place for the start-up, so
 * their order relative to start() matters. RowProvider and the loopback HTTP server give the
 * VIEW-intent tests a content row and a URL to open.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import eu.norveto.sgptviewer.iu.adapters.LanguageItem;
import eu.norveto.sgptviewer.ui.start.GDriveFilesFragment;
import eu.norveto.sgptviewer.ui.start.LanguageFragment;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;
import eu.norveto.sgptviewer.ui.start.RecentFilesFragment;
import eu.norveto.sgptviewer.ui.start.TranslationFragment;
import eu.norveto.sgptviewer.ui.start.VoteFragment;
import eu.norveto.sgptviewer.util.session.SessionManager;
import eu.norveto.sgptviewer.util.translation.TranslationDatabase;
import eu.norveto.sgptviewer.util.translation.TranslationEntry;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Languages and translation, settings and the daily reminder, the rate prompt, VIEW intents. */
@RunWith(RobolectricTestRunner.class)
public class StartSettingsTest extends StartHarness {

    /**
     * Tests write to and assert on this file, so its name must match the one the app reads; values
     * committed here before start() are already there when the screen starts.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
    }

    @Test
    public void aLanguagesMenuOpensItsTranslationToEditSendAndClear() throws Exception {
        start(null);
        // The cast on the next line is what proves drawer item 7 shows the language list; if the
        // drawer order changes, it fails there with a ClassCastException.
        drawer(7);
        ListView languages = ((LanguageFragment) shown()).getListView();
        // Fourteen entries, with Vietnam's Vietnamese at position 11: adding or reordering
        // languages breaks both checks.
        assertEquals(14, languages.getAdapter().getCount());
        assertEquals(new Locale("vi", "VN"), ((LanguageItem) languages.getAdapter().getItem(11)).getLocale());
        // Captured before the translation screen opens, so the check after it can prove the locale
        // was put back.
        Locale shownIn = activity.getResources().getConfiguration().locale;
        // A null convertView makes the adapter build a fresh row. Row 4 is the language whose
        // edits are later read back under Locale.FRENCH.
        languages.getAdapter().getView(4, null, languages).findViewById(R.id.newtranslation).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow hands back the menu's click listener, so the first item is chosen without the
        // popup ever being shown.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();

        ListView rows = ((TranslationFragment) shown()).getListView();
        // the list is read in French and English, then the app's own language is back
        assertEquals(shownIn, activity.getResources().getConfiguration().locale);
        // If two rows shared a key, the set would end up smaller than the row count and the next
        // assertion would fail; every string must appear exactly once.
        Set<Integer> keys = new HashSet<Integer>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            keys.add(((TranslationEntry) rows.getAdapter().getItem(i)).getKey());
        }
        assertEquals(rows.getAdapter().getCount(), keys.size());
        // The first row's key is kept so the edited text can be read back from the store under
        // that same key.
        int key = ((TranslationEntry) rows.getAdapter().getItem(0)).getKey();
        // icon_info opens a dialog whose view is a single EditText; the positive button then saves
        // its text for the current key.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.icon_info).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Traduit");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The store is read back directly rather than through the screen, so the assertion proves
        // the dialog's save reached persistent storage.
        TranslationDatabase store = TranslationDatabase.getInstance(app);
        assertEquals("Traduit", store.loadTranslation(Locale.FRENCH, key).getText());

        // The send item writes strings_fr.xml into the GTV/translations folder under the harness's
        // storage directory.
        activity.findViewById(R.id.action_translate_button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_translation_send, 0);
        File sent = new File(storage, "GTV/translations/strings_fr.xml");
        // the task writes the file in the background: wait for the whole of it
        await(() -> {
            // The file only counts as complete once it holds the closing resources tag. An
            // IOException while it is still being written counts as not yet.
            try {
                return sent.exists() && new String(Files.readAllBytes(sent.toPath()), "UTF-8").contains("</resources>");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The saved translation must appear as a string element's text in the exported XML.
        assertTrue(new String(Files.readAllBytes(sent.toPath()), "UTF-8").contains(">Traduit</string>"));
        activity.findViewById(R.id.action_translate_button).performClick();
        // Clear removes every French entry, so loadTranslations returns null rather than an empty
        // result.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_translation_clear, 0);
        assertNull(store.loadTranslations(Locale.FRENCH));
    }

    @Test
    public void theSettingsCheckboxShowsAndStoresTheReminderChoice() {
        // commit() writes synchronously, so the false value is stored before start() runs and the
        // checkbox must come up unchecked.
        prefs().edit().putBoolean("show_notifs", false).commit();
        start(null);
        drawer(8);
        CheckBox box = (CheckBox) activity.findViewById(R.id.show_notifs_cb);
        assertFalse(box.isChecked());
        // One click both toggles the box and stores the new state at once, with no save step.
        box.performClick();
        assertTrue(prefs().getBoolean("show_notifs", false));
    }

    @Test
    public void theDailyAlarmRemindsOnlyWhenEnabledAndNotVisitedToday() {
        start(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The scheduled alarm is delivered by hand; idle() then runs whatever the receiver posted
        // to the main looper. Right after start(), with no preference changed, nothing may be
        // posted.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertEquals(0, shadowOf(notifications).size());
        // A last visit two days back (2 × INTERVAL_DAY, 172,800,000 ms) alone is not enough: with
        // show_notifs false the alarm stays silent. Only turning show_notifs on as well posts the
        // daily notification.
        prefs().edit().putLong("lastvisit", System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY)
                .putBoolean("show_notifs", false).commit();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertEquals(0, shadowOf(notifications).size());
        prefs().edit().putBoolean("show_notifs", true).commit();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        // The first posted notification must carry the daily title string.
        assertEquals(activity.getString(R.string.notif_daily_title),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void startUpChecksPurchasesAndTheBannerShowsUnlessAdFreeOrPremium() {
        // Both purchase flags start true, so only a start-up that rewrites them can satisfy the
        // next assertion.
        prefs().edit().putBoolean("is_addfree_user", true).putBoolean("is_gdrive_user", true).commit();
        start(null);
        // The default passed here is true and the flags are joined with ||. Both keys must
        // therefore exist and be false; a removed key would fail too.
        assertFalse(prefs().getBoolean("is_addfree_user", true) || prefs().getBoolean("is_gdrive_user", true));
        View banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner hides on the preference change alone, with no new start(), so it tracks the
        // flag while the activity runs.
        prefs().edit().putBoolean("is_addfree_user", true).commit();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aPaidPurchaseResultReachesTheBillingHelperAndUnlocks() {
        try {
            start(null);
            // markPaid makes the billing service report gdrive_user as owned for the coming buy
            // flow. This state outlives the test, hence the reset() in finally.
            InAppBillingService.markPaid("gdrive_user");
            drawer(6);
            ListView shop = ((PurchaseFragment) shown()).getListView();
            // Row 1 of the shop list is the item whose purchase sets is_gdrive_user, as the
            // assertion below shows.
            click(shop, 1);
            // The purchase was launched through an IntentSender. The test takes the intent saved
            // in its PendingIntent, runs BuyActivity with it, and passes BuyActivity's result back
            // to the activity under the original request code, as the framework would on return.
            ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
            Intent buy = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
            BuyActivity store = Robolectric.buildActivity(BuyActivity.class, buy).create().get();
            shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(),
                    shadowOf(store).getResultIntent());
            idle();
            assertTrue(prefs().getBoolean("is_gdrive_user", false));
            // Drawer item 5 now shows the GDrive file list, which needs the unlock just stored.
            drawer(5);
            assertTrue(shown() instanceof GDriveFilesFragment);
        } finally {
            InAppBillingService.reset();
        }
    }

    @Test
    public void theRatePromptComesOnTheSecondStartAndRateOpensTheStorePage() {
        start(null);
        // 2500 ms lets any delayed screen change happen before shown() is read. The first start
        // stays on recent files; the second replaces them with the vote prompt.
        wait(2500);
        assertTrue(shown() instanceof RecentFilesFragment);
        start(null);
        wait(2500);
        assertTrue(shown() instanceof VoteFragment);
        activity.findViewById(R.id.rate_button).performClick();
        // hasvoted is stored and the store page is started. The third start then stays on recent
        // files, so a recorded vote stops the prompt for good.
        assertTrue(prefs().getBoolean("hasvoted", false));
        assertEquals("market://details?id=eu.norveto.sgptviewer", shadowOf(activity).getNextStartedActivity().getDataString());
        start(null);
        wait(2500);
        assertTrue(shown() instanceof RecentFilesFragment);
    }

    @Test
    public void rateWithNoAppForTheStorePageKeepsTheVote() {
        // An "asked" time of 1 ms after the epoch marks the prompt as asked long ago, so this
        // first start already shows it.
        prefs().edit().putLong("asked", 1).commit();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The vote must be stored even though the store page cannot
        // open.
        shadowOf(app).checkActivities(true);
        start(null);
        wait(2500);
        activity.findViewById(R.id.rate_button).performClick();
        assertTrue(prefs().getBoolean("hasvoted", false));
    }

    @Test
    public void theInterstitialCountersResetOnAFirstStartAndHoldWithinTheDay() {
        // A counter of 3 before the first start is reset to 0 and a timestamp is written. The same
        // counter written again before a second start the same day is left alone.
        prefs().edit().putInt("interstitial_displayed_counter", 3).commit();
        start(null);
        assertEquals(0, prefs().getInt("interstitial_displayed_counter", -1));
        assertTrue(prefs().contains("interstitial_displayed_timestamp"));
        prefs().edit().putInt("interstitial_displayed_counter", 3).commit();
        start(null);
        assertEquals(3, prefs().getInt("interstitial_displayed_counter", -1));
    }

    @Test
    public void laterStoresWhenItWasAskedAndReturnsHome() {
        prefs().edit().putLong("asked", 1).commit();
        start(null);
        wait(2500);
        // Taken before the click, so an "asked" value at or above it proves the click stored a
        // fresh time in place of the 1 written above.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.cancel_cover_button).performClick();
        idle();
        assertTrue(prefs().getLong("asked", 0) >= before);
        assertTrue(shown() instanceof RecentFilesFragment);
    }

    @Test
    public void aFileUriOpensTheFile() throws Exception {
        // The harness's sample helper writes a tab file, and its plain file URI is the intent's
        // data.
        File two = sample(TWO_TRACKS, "");
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(two)));
        // awaitStarted() yields the intent the start screen launched; its file_to_open extra must
        // be the file's own path.
        assertEquals(two.getPath(), awaitStarted().getStringExtra("file_to_open"));
    }

    /** A provider row whose _data column is not the third one. */
    public static class RowProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * starting the intent that queries it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // _data comes first and _display_name third, so the open path has to find the column
            // by name. Reading position 2 would give "shared tab" instead of the file path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_id", "_display_name"});
            // One row only, with _id 1, whatever URI, projection or selection the query passes.
            c.addRow(new Object[]{path, 1, "shared tab"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // true reports successful creation; nothing needs setting up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods are inert: the test only ever queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContentRowOpensTheFileItsDataColumnNames() throws Exception {
        RowProvider.path = sample(SOLO_LINE, "shared").getPath();
        // Registering under eu.norveto.test.rows makes the content URI below resolve to this
        // provider.
        Robolectric.buildContentProvider(RowProvider.class).create("eu.norveto.test.rows");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://eu.norveto.test.rows/tabs/1")));
        assertEquals(RowProvider.path, awaitStarted().getStringExtra("file_to_open"));
    }

    @Test
    public void anHttpUrlIsDownloadedAndOpened() throws Exception {
        byte[] tab = Files.readAllBytes(sample(TWO_TRACKS, "").toPath());
        // Port 0 lets the system pick a free port, read back from getAddress() for the URL; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The exact length sets Content-Length, so exactly tab.length bytes must follow.
            // Closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, tab.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(tab);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tabs/two.gp5";
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            Intent opened = awaitStarted();
            assertEquals(url.replace("http://", "/http:/"), opened.getStringExtra("file_to_open"));
            // The session's current title proves the downloaded bytes were parsed, not just saved.
            assertEquals("Two Tracks", SessionManager.getInstance().getCurrentTablature().getTitle());
        } finally {
            // stop(0) closes the server without waiting for open exchanges, even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
