/*
 * Helpers and tests for the tablature screen. start() copies a bundled sample to a temporary file
 * and makes bindService hand out the player service. It then runs FileOpenTask from a blank
 * activity and builds TablatureActivity from the intent that task started; open() is its short
 * form. draw() renders the tab view into a bitmap, recording each drawText string, and staffRows()
 * finds the staff lines by scanning pixels. trackItems, find and findAll walk the view tree. The
 * static service field and helpers are also used by TablaturePlaybackTest, so start() must run
 * before service is read.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import eu.norveto.sgptviewer.iu.widgets.action.TrackListViewItem;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;
import eu.norveto.sgptviewer.util.player.PlayerBinder;
import eu.norveto.sgptviewer.util.session.SessionManager;
import eu.norveto.sgptviewer.util.tasks.FileOpenTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Opens a sample through FileOpenTask and looks at the tablature screen it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TablatureActivityTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards, so copied samples never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The player service the screen's bars bind to. */
    static MidFilePlayerService service;

    /** The screen as FileOpenTask starts it, with the player service bound for its bars. */
    static TablatureActivity open(TemporaryFolder folder, String sample) throws Exception {
        // Showcase off and no video id; only the built activity is returned, not its controller.
        return start(folder, sample, false, null).get();
    }

    /** As open, with the intro showcase on or off and the song given a video id (or not). */
    static ActivityController<TablatureActivity> start(TemporaryFolder folder, String sample, boolean showcase, String videoId) throws Exception {
        // newFile throws IOException if the name already exists, so one test can only start a
        // given sample once per folder.
        File file = folder.newFile(sample);
        // REPLACE_EXISTING is needed because newFile has already created the empty target file.
        try (InputStream in = TablatureActivityTest.class.getResourceAsStream("/samples/" + sample)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // croutons of earlier tests' screens would queue ahead of this one's
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        Application app = RuntimeEnvironment.getApplication();
        // Committed before the screen is built, so the showcase flag is stored before the activity
        // starts.
        app.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE).edit().putBoolean("pref_tab_showcase", showcase).commit();
        // setupService creates the service and runs onCreate. The shadow then returns a
        // PlayerBinder around this same instance for any bind to the component, so tests can query
        // service directly.
        service = Robolectric.setupService(MidFilePlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MidFilePlayerService.class),
                new PlayerBinder(service));
        // The plain activity only serves as the context FileOpenTask starts from; its next started
        // activity is the tablature intent.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpenTask task = new FileOpenTask(start, SessionManager.getInstance(), null);
        task.execute(file);
        // get() waits for the background work; idle() then runs what the task posted to the main
        // looper.
        task.get();
        idle();
        // Set on the session's tablature after loading but before the screen is built; null leaves
        // the song without a video.
        SessionManager.getInstance().getCurrentTablature().setVideoId(videoId);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out for drawing.
        ActivityController<TablatureActivity> controller = Robolectric.buildActivity(TablatureActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Five 20 ms passes advance the main looper clock 100 ms in total. Work posted by earlier
        // work also gets a chance to run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    static ListView tabView(TablatureActivity activity) {
        // The fragment tagged TABFRAG has a ListView as its root view.
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag("TABFRAG").getView();
    }

    /** What the tab view draws: the texts drawn, and the rows of the picture that are staff lines. */
    static List<String> draw(View view, List<Integer> staffRows) {
        // The view must already be laid out: createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        List<String> texts = new ArrayList<>();
        // Only this drawText overload is intercepted, so text drawn through other Canvas overloads
        // goes unrecorded but is still painted.
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        // Only rows down to the first child's height are scanned, so the staff count covers the
        // first line of the list alone.
        staffRows.addAll(staffRows(bitmap, ((ViewGroup) view).getChildAt(0).getHeight()));
        return texts;
    }

    /** Rows of the picture above height where a staff line runs across most of the width in grey
     * (anti-aliased over one or two rows of pixels). */
    static List<Integer> staffRows(Bitmap bitmap, int height) {
        List<Integer> staffRows = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            int grid = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Masking drops alpha so only the RGB value is compared.
                int pixel = bitmap.getPixel(x, y) & 0xffffff;
                // A pixel counts if it is not white, is a pure grey (R, G and B equal, so a
                // multiple of 0x010101), and is lighter than 0x404040. For example, 0x808080
                // counts, while 0x303030 (too dark) and 0x80807f (not grey) do not.
                grid += pixel != 0xffffff && pixel % 0x010101 == 0 && pixel > 0x404040 ? 1 : 0;
            }
            // A row qualifies when more than half the width is grey. A row straight below one
            // already taken is skipped, so an anti-aliased line counts once. For example, grey
            // rows 40 and 41 give only 40, but 40, 41 and 42 give 40 and 42.
            if (grid > bitmap.getWidth() / 2 && !staffRows.contains(y - 1)) {
                staffRows.add(y);
            }
        }
        return staffRows;
    }

    static List<String> trackItems(View root) {
        // Collects the text of every TrackListViewItem in depth-first order, without looking
        // inside such an item.
        List<String> texts = new ArrayList<>();
        if (root instanceof TrackListViewItem) {
            texts.add(((TrackListViewItem) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(trackItems(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void showsTheSongAndItsFirstTrack() throws Exception {
        TablatureActivity activity = open(folder, "Sample Artist - Two Tracks.gp5");
        // Title and subtitle must be "Two Tracks" and "Sample Artist", the two halves of the
        // sample's file name.
        assertEquals("Two Tracks", activity.getSupportActionBar().getTitle());
        assertEquals("Sample Artist", activity.getSupportActionBar().getSubtitle());
        View actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The action bar lists only the chosen track, numbered from 1.
        assertEquals(List.of("1. Lead Guitar"), trackItems(actionBar));

        List<Integer> staff = new ArrayList<>();
        List<String> texts = draw(tabView(activity), staff);
        // five score lines and six strings, the lead's first measure on them
        assertEquals(11, staff.size());
        // The first five strings drawn, in draw order.
        assertEquals(List.of("0", "3", "2", "L", "X"), texts.subList(0, 5));
    }

    @Test
    public void tappingTheSecondTrackShowsTheBassFourStrings() throws Exception {
        // The controller is kept because the test recreates the activity later.
        ActivityController<TablatureActivity> controller = start(folder, "Sample Artist - Two Tracks.gp5", false, null);
        TablatureActivity activity = controller.get();
        View actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        android.widget.LinearLayout rows = (android.widget.LinearLayout) activity.findViewById(R.id.tracks_list);
        // Child 2 of tracks_list is the row that selects the bass, as the assertion after the loop
        // shows.
        rows.getChildAt(2).performClick();
        // The switch completes asynchronously. The loop sleeps real time and idles the looper,
        // giving up after 100 passes: about 2 s real and 10 s of looper clock.
        for (int i = 0; i < 100 && !trackItems(actionBar).equals(List.of("2. Bass")); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of("2. Bass"), trackItems(actionBar));
        // The selected row's background must be the opaque colour 0xff0099cc.
        assertEquals(0xff0099cc, ((android.graphics.drawable.ColorDrawable) rows.getChildAt(2).getBackground()).getColor());

        List<Integer> staff = new ArrayList<>();
        List<String> texts = draw(tabView(activity), staff);
        // Five score lines plus four bass strings: 9 rows.
        assertEquals(5 + 4, staff.size());
        assertEquals(List.of("3", "5"), texts.subList(0, 2));

        // the choice survives rotation (no player service this time: the shadow would still connect
        // the bar that the new one replaces after it unbinds)
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MidFilePlayerService.class));
        // recreate() replaces the instance, so the activity must be fetched from the controller
        // again.
        controller.recreate();
        idle();
        activity = controller.get();
        assertEquals(List.of("2. Bass"), trackItems(activity.findViewById(android.support.v7.appcompat.R.id.action_bar)));
    }

    @Test
    public void drawerButtonsShowcaseAndVideo() throws Exception {
        // Video display is switched on before the screen starts, so the song's video opens with
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_key_display_video", true).commit();
        ActivityController<TablatureActivity> controller = start(folder, "Sample Artist - Two Tracks.gp5", true, "yApfVsCyWvk");
        TablatureActivity activity = controller.get();
        android.content.SharedPreferences prefs = activity.getSettings();
        // the video opens with the song, and the lesson button plays it too
        assertEquals("yApfVsCyWvk", shadowOf(activity).getNextStartedActivity().getStringExtra("videoId"));
        activity.findViewById(R.id.button_lesson).performClick();
        assertEquals("yApfVsCyWvk", shadowOf(activity).getNextStartedActivity().getStringExtra("videoId"));

        // the intro shows once: hiding its first step clears the flag
        com.github.amlcurran.showcaseview.ShowcaseView showcase = find(activity.getWindow().getDecorView(), com.github.amlcurran.showcaseview.ShowcaseView.class);
        showcase.hide();
        idle();
        assertEquals(false, prefs.getBoolean("pref_tab_showcase", true));

        ((android.widget.CheckBox) activity.findViewById(R.id.use_countdown_op)).performClick();
        // The checkbox stores its state at once, through the same preferences getSettings returns.
        assertTrue(prefs.getBoolean("pref_use_countdown", false));

        // advanced settings: the score off, back on the tab screen only the six strings show
        activity.findViewById(R.id.button_advancedsettings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The intent must carry tab mode 0x0c and track index 1 for the settings screen.
        assertEquals(0x0c, settings.getIntExtra("tab_activity_tab_mode", -1));
        assertEquals(1, settings.getIntExtra("tab_activity_track_index", -1));
        // The settings screen is built from the very intent the tab screen sent; its score
        // checkbox is found by its title text and toggled.
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class, settings).setup().get();
        for (android.widget.CheckBox box : findAll(advanced.getWindow().getDecorView(), android.widget.CheckBox.class)) {
            if (box.getText().toString().equals(advanced.getString(R.string.pref_title_score))) {
                box.performClick();
            }
        }
        // The lifecycle cycle stands for coming back from the settings screen. The redraw after it
        // must show only the six string lines.
        controller.pause().stop().restart().start().resume();
        idle();
        List<Integer> staff = new ArrayList<>();
        draw(tabView(activity), staff);
        assertEquals(6, staff.size());

        // a zoom of 200%: back on the tab screen the strings are twice as far apart
        advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class, settings).setup().get();
        assertEquals(advanced.getString(R.string.pref_activity), advanced.getSupportActionBar().getTitle());
        // The first SeekBar on the settings screen sets the zoom; progress 150 is the value the
        // comment above calls 200%.
        findAll(advanced.getWindow().getDecorView(), android.widget.SeekBar.class).get(0).setProgress(150);
        controller.pause().stop().restart().start().resume();
        idle();
        List<Integer> zoomed = new ArrayList<>();
        draw(tabView(activity), zoomed);
        // staff.get(5) − staff.get(0) is the span from first to sixth string. At double zoom that
        // span must double, within 2 pixels.
        assertEquals(2 * (staff.get(5) - staff.get(0)), zoomed.get(5) - zoomed.get(0), 2);

        activity.findViewById(R.id.button_home).performClick();
        // The home button finishes the tab screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareRecordsThePost() throws Exception {
        TablatureActivity activity = open(folder, "Sample Artist - Two Tracks.gp5");
        activity.findViewById(R.id.button_share_on_fb).performClick();
        // The newest recorded post must name the song and its artist.
        assertEquals("Playing Two Tracks by Sample Artist",
                com.facebook.share.ShareStandIn.getPosts().get(com.facebook.share.ShareStandIn.getPosts().size() - 1));
    }

    @Test
    public void printUsersExportTheTrackToDownloads() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE).edit()
                .putBoolean("is_print_user", true).commit();
        TablatureActivity activity = open(folder, "Sample Artist - Two Tracks.gp5");
        activity.findViewById(R.id.button_print).performClick();
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "GTV");
        File[] files = null;
        long length = -1;
        // until the page is written out
        for (int i = 0; i < 200 && (files == null || files.length == 0 || files[0].length() != length || length == 0); i++) {
            length = files == null || files.length == 0 ? -1 : files[0].length();
            Thread.sleep(50);
            idle();
            files = dir.listFiles();
        }
        // the 8 bars on one A4 page: four lines of score and tab staffs
        assertEquals("Sample Artist - Two Tracks - Lead Guitar 1.png", files[0].getName());
        byte[] png = Files.readAllBytes(files[0].toPath());
        Bitmap page = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // 595 is the width of an A4 page in points, at one pixel per point.
        assertEquals(595, page.getWidth());
        // Four lines, each with 5 score lines and 6 string lines: 44 staff rows on the page.
        assertEquals(4 * (5 + 6), staffRows(page, page.getHeight()).size());
    }

    static <T> T find(View root, Class<T> type) {
        List<T> all = findAll(root, type);
        // Returns the first match in depth-first order, or null when none exists.
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order walk: the root itself counts, and a matching ViewGroup is still searched for
        // matching children.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
