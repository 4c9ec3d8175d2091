/*
 * Drives the drawer and the local screens of StartActivity through StartHarness. Tests seed the
 * AllFilesManager index directly, start the activity, and move between screens with drawer rows,
 * showFragment or back presses. Results are read from rendered rows, from the text of the whole
 * window, from intents the activity started, or from the index. Swipe-away and drawer animations
 * depend on both wall time and looper time, so swipeTime and frames advance the two together.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.readystatesoftware.viewbadger.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.norveto.sgptviewer.iu.adapters.SongViewHolder;
import eu.norveto.sgptviewer.ui.start.AppSettingsFragment;
import eu.norveto.sgptviewer.ui.start.DrawerFragment;
import eu.norveto.sgptviewer.ui.start.FavoritesFragment;
import eu.norveto.sgptviewer.ui.start.FileListFragment;
import eu.norveto.sgptviewer.ui.start.FilePickerFragment;
import eu.norveto.sgptviewer.ui.start.GDrivePurchaseFragment;
import eu.norveto.sgptviewer.ui.start.InfoFragment;
import eu.norveto.sgptviewer.ui.start.LanguageFragment;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;
import eu.norveto.sgptviewer.ui.start.RecentFilesFragment;
import eu.norveto.sgptviewer.ui.start.ScannerFragment;
import eu.norveto.sgptviewer.ui.start.WebSearchFragment;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The drawer and the local screens, driven from StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends StartHarness {

    private AllFilesManager index() {
        // The app-wide index; tests fill it directly instead of scanning storage.
        return AllFilesManager.getInstance(app);
    }

    private static List<String> texts(View view, List<String> into) {
        // Depth-first: every TextView, including subclasses such as buttons, adds its text, and
        // groups are searched child by child.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row at the given position and returns the text of the TextView with that
        // id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static ShowcaseView showcase(View view) {
        // Depth-first search that returns the first ShowcaseView found, or null if there is none.
        if (view instanceof ShowcaseView) {
            return (ShowcaseView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ShowcaseView found = showcase(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void swipeTime(int millis) throws InterruptedException {
        // Each round sleeps 100 ms of real time and moves the looper 200 ms. For example, 2000
        // gives 20 rounds: 2 s of wall time and 4 s of looper time.
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            wait(200);
        }
    }

    /** Draws a few frames: the drawer slides as it is drawn. */
    private static void frames(View view) {
        // The view must already be laid out; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 20 frames of 50 ms each: one second of looper time for the drawer to slide.
        for (int i = 0; i < 20; i++) {
            wait(50);
            view.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void startShowsTheDrawerAndRecentFilesEachRowOpensItsScreenAndBackReturns() {
        start(null);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The home item opens the drawer. Drawing frames lets its slide finish before visibility
        // is checked.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        frames(activity.getWindow().getDecorView());
        assertTrue(drawer.isDrawerVisible(Gravity.START));
        assertTrue(shown() instanceof RecentFilesFragment);
        // In drawer row order, so row n must show screens[n].
        Class<?>[] screens = {RecentFilesFragment.class, FavoritesFragment.class, WebSearchFragment.class,
                FileListFragment.class, FilePickerFragment.class, GDrivePurchaseFragment.class, PurchaseFragment.class,
                LanguageFragment.class, AppSettingsFragment.class};
        assertEquals(screens.length, ((ListView) activity.findViewById(R.id.left_drawer_list)).getAdapter().getCount());
        for (int row = 0; row < screens.length; row++) {
            drawer(row);
            assertEquals(screens[row], shown().getClass());
        }
        frames(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        // Starts at the second-to-last screen, since back from the last screen returns to the one
        // before it.
        for (int row = screens.length - 2; row >= 0; row--) {
            activity.onBackPressed();
            idle();
            assertEquals(screens[row], shown().getClass());
        }
        // back to the first screen, which is not on the back stack: back from it leaves the app
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof RecentFilesFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void largeScreensKeepTheDrawerListBesideTheScreens() {
        start(null);
        // On wide screens no sliding drawer view exists; the list sits in its own container
        // instead.
        assertNull(activity.findViewById(R.id.left_drawer));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer_container) instanceof DrawerFragment);
        drawer(1);
        assertTrue(shown() instanceof FavoritesFragment);
    }

    @Test
    public void theShopRowCarriesTheNewBadgeForFiveDays() {
        start(null);
        // Row 6 is the shop; row 5 never shows the badge.
        assertTrue(badgeShown(6));
        assertFalse(badgeShown(5));
        // A timestamp six days old, past the five-day window. A fresh start reads it and drops the
        // badge.
        long sixDaysAgo = System.currentTimeMillis() - 6 * AlarmManager.INTERVAL_DAY;
        activity.getSettings().edit().putLong("badger_purchases_timestamp", sixDaysAgo).commit();
        start(null);
        assertFalse(badgeShown(6));
    }

    private boolean badgeShown(int row) {
        ListView list = (ListView) activity.findViewById(R.id.left_drawer_list);
        View item = list.getAdapter().getView(row, null, list);
        ArrayList<View> texts = new ArrayList<View>();
        item.findViewsWithText(texts, activity.getString(R.string.badger_new), View.FIND_VIEWS_WITH_TEXT);
        // The badge counts only if the first view with that text is a visible BadgeView.
        return !texts.isEmpty() && texts.get(0) instanceof BadgeView && texts.get(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theIntroShowcaseShowsOnce() {
        start(null);
        ShowcaseView intro = showcase(activity.getWindow().getDecorView());
        assertNotNull(intro);
        // Hiding the showcase stores display_showcase as false, so the next start skips it.
        intro.hide();
        idle();
        assertFalse(activity.getSettings().getBoolean("display_showcase", true));
        start(null);
        assertNull(showcase(activity.getWindow().getDecorView()));
    }

    @Test
    public void recentFilesShowTheHistoryOpenToggleFavouriteSwipeAwayAndClear() throws Exception {
        File two = sample(TWO_TRACKS, "tabs");
        index().addFile(two.getPath(), "Two Tracks", "Sample Artist", 0, true);
        // The pause keeps the two entries apart in time; the later one, Gone, is row 0.
        Thread.sleep(5);
        index().addFile(new File(storage, "gone.gp5").getPath(), "Gone", "Nobody", 0, true);
        start(null);
        ListView list = ((RecentFilesFragment) shown()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Gone", row(list, 0, R.id.rowtext));
        assertEquals("Sample Artist", row(list, 1, R.id.rowtextsmall));

        // Marks row 1 as a favourite, and the index records it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.favoritebutton).performClick();
        Cursor favourites = index().queryFavorites();
        assertEquals(1, favourites.getCount());
        favourites.close();

        // Gone has no file on storage, so opening it shows an error message instead of starting a
        // screen.
        click(list, 0);
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(
                "gone.gp5 could not be opened"));
        click(list, 1);
        assertEquals(two.getPath(), awaitStarted().getStringExtra("file_to_open"));

        // swiped away, a row can be undone; otherwise it leaves the history after 1.5 s (wall clock)
        ContextualUndoAdapter swipe = (ContextualUndoAdapter) list.getAdapter();
        // Undone within 500 ms, the row survives the 2 s wait. The second swipe, with no undo,
        // runs past 1.5 s and removes one entry.
        swipe.swipeViewAtPosition(0);
        wait(500);
        activity.findViewById(R.id.undo_row_undobutton).performClick();
        swipeTime(2000);
        assertEquals(2, index().queryFiles().getCount());
        swipe.swipeViewAtPosition(0);
        swipeTime(2000);
        assertEquals(1, index().queryFiles().getCount());

        // Clearing empties the list shown by the current fragment.
        activity.findViewById(R.id.clear_history_button).performClick();
        idle();
        assertEquals(0, ((RecentFilesFragment) shown()).getListView().getAdapter().getCount());
    }

    @Test
    public void favouritesListTheFavouriteFilesAndOpenThem() throws Exception {
        File two = sample(TWO_TRACKS, "");
        File solo = sample(SOLO_LINE, "");
        index().addFile(two.getPath(), "Two Tracks", "Sample Artist", 0, false);
        // Solo Line is never made a favourite, so only Two Tracks and the missing file are listed.
        index().addFile(solo.getPath(), "Solo Line", "Sample Artist", 0, true);
        index().setFavorite(String.valueOf(index().getJacket(two.getPath()).getId()), true);
        String gone = new File(storage, "gone.gp5").getPath();
        index().addFile(gone, "Gone", "Nobody", 0, false);
        index().setFavorite(String.valueOf(index().getJacket(gone).getId()), true);
        start(null);
        drawer(1);
        ListView list = ((FavoritesFragment) shown()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the missing file and shows the error; row 1 opens Two Tracks.
        click(list, 0);
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains("gone.gp5 could not be opened"));
        click(list, 1);
        assertEquals(two.getPath(), awaitStarted().getStringExtra("file_to_open"));
    }

    @Test
    public void allSongsListArtistsAToZWithCountsThenAnArtistsSongsAndRefreshScans() throws Exception {
        File two = sample(TWO_TRACKS, "");
        index().addFile(two.getPath(), "Two Tracks", "Sample Artist", 0, false);
        index().addFile(sample(SOLO_LINE, "").getPath(), "Solo Line", "Sample Artist", 0, false);
        index().addFile(sample(FOUR_STRINGS, "").getPath(), "Four Strings", "Other Band", 0, false);
        start(null);
        drawer(3);
        ListView artists = ((FileListFragment) shown()).getListView();
        // Four rows: separator "O", Other Band with 1 song, separator "S", and Sample Artist with
        // 2 songs. Separators are disabled.
        assertEquals(4, artists.getAdapter().getCount());
        assertEquals("O", row(artists, 0, R.id.separator_text));
        assertFalse(artists.getAdapter().isEnabled(0));
        assertEquals("Other Band", row(artists, 1, R.id.rowtext));
        assertEquals("1", row(artists, 1, R.id.numbertext));
        assertEquals("S", row(artists, 2, R.id.separator_text));
        assertEquals("2", row(artists, 3, R.id.numbertext));

        // Row 3 is Sample Artist. Its song screen shows four rows, and row 3 is Two Tracks.
        click(artists, 3);
        ListView songs = ((InfoFragment) shown()).getListView();
        assertEquals(4, songs.getAdapter().getCount());
        assertEquals("Two Tracks", row(songs, 3, R.id.rowtext));
        click(songs, 3);
        assertEquals(two.getPath(), awaitStarted().getStringExtra("file_to_open"));
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof FileListFragment);
        activity.findViewById(R.id.refresh_artists_button).performClick();
        idle();
        // Refresh shows the scanner fragment under the tag "CFRAG".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CFRAG") instanceof ScannerFragment);
    }

    @Test
    public void theScannerIndexesTheTabsOnStorageThenShowsTheList() throws Exception {
        File two = sample(TWO_TRACKS, "Music/tabs");
        sample(FOUR_STRINGS, "Download");
        // A .gp5 name over unreadable content, which the scanner must leave out of the index.
        File broken = new File(storage, "Download/broken.gp5");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a tab".getBytes("UTF-8"));
        }
        start(null);
        // Screen 10 starts the scanner. When it finishes, the artist list is shown.
        activity.showFragment(10);
        idle();
        await(() -> shown() instanceof FileListFragment);
        // Both real samples are indexed, one in each artist's count.
        assertEquals(2, index().getSongCountForArtist("Sample Artist") + index().getSongCountForArtist("Other Band"));
        assertNotNull(index().findEntry(two.getPath()));
        assertNull(index().findEntry(broken.getPath()));
    }

    @Test
    public void theFilePickerBrowsesFoldersShowsSizesGoesUpOnBackAndOpensATab() throws Exception {
        File two = sample(TWO_TRACKS, "tabs");
        try (FileOutputStream out = new FileOutputStream(new File(storage, "tabs/a.txt"))) {
            // 1023 bytes stays in B; 1536 bytes shows as 2 KB.
            out.write(new byte[1023]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(storage, "tabs/b.txt"))) {
            out.write(new byte[1536]);
        }
        start(null);
        drawer(4);
        ListView list = ((FilePickerFragment) shown()).getListView();
        int folder = -1;
        // Looks for the tabs folder by name rather than assuming its position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals("tabs")) {
                folder = i;
            }
        }
        click(list, folder);
        assertEquals("1023 B", row(list, 0, R.id.filesize));
        assertEquals("2 KB", row(list, 1, R.id.filesize));
        assertEquals("3 KB", row(list, 2, R.id.filesize));

        // A down-and-up pair of the back key goes up one folder; the tabs row is at the same
        // position again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("tabs", ((File) list.getAdapter().getItem(folder)).getName());
        click(list, folder);
        // Row 2 is the 3 KB sample, and opening it starts the tab screen.
        click(list, 2);
        assertEquals(two.getPath(), awaitStarted().getStringExtra("file_to_open"));
    }

    @Test
    public void aPickedCoverBecomesTheFilesCoverAndTheSongListRefreshes() throws Exception {
        File two = sample(TWO_TRACKS, "");
        index().addFile(two.getPath(), "Two Tracks", "Sample Artist", 0, false);
        String id = String.valueOf(index().getJacket(two.getPath()).getId());
        File picture = new File(storage, "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        start(null);
        // Opens Sample Artist's song list; row 1 holds the cover header for Two Tracks.
        activity.showInfoFragment("Sample Artist");
        idle();
        ListView songs = ((InfoFragment) shown()).getListView();
        songs.getAdapter().getView(1, null, songs).findViewById(R.id.icon_header).performClick();
        GridView covers = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The first grid item asks for a picture from the system with GET_CONTENT.
        covers.performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        activity.findViewById(R.id.cover_ok).performClick();
        idle();

        // The cover is saved as GTV/covers/<entry id>.jpg and recorded as the entry's image path.
        // It is the only file in that folder.
        File cover = new File(storage, "GTV/covers/" + id + ".jpg");
        assertTrue(cover.exists());
        assertEquals(cover.getPath(), index().getJacket(two.getPath()).getImagePath());
        assertEquals(1, new File(storage, "GTV/covers").list().length);
        songs = ((InfoFragment) shown()).getListView();
        View refreshed = songs.getAdapter().getView(1, null, songs);
        // A freshly built row carries the new path, which shows the list was refreshed.
        assertEquals(cover.getPath(), ((SongViewHolder) refreshed.getTag()).thumbPath);
        // The picked picture stays where it was; the cover is a new file.
        assertTrue(picture.exists());
    }
}
