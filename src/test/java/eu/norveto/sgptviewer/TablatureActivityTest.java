package eu.norveto.sgptviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The screen as FileOpenTask starts it, with the player service bound for its bars. */
    static TablatureActivity open(TemporaryFolder folder, String sample) throws Exception {
        File file = folder.newFile(sample);
        try (InputStream in = TablatureActivityTest.class.getResourceAsStream("/samples/" + sample)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("guitartabviewersettings", 0).edit().putBoolean("pref_tab_showcase", false).commit();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MidFilePlayerService.class),
                new PlayerBinder(Robolectric.setupService(MidFilePlayerService.class)));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpenTask task = new FileOpenTask(start, SessionManager.getInstance(), null);
        task.execute(file);
        task.get();
        idle();
        Intent intent = shadowOf(start).getNextStartedActivity();
        ActivityController<TablatureActivity> controller = Robolectric.buildActivity(TablatureActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    static ListView tabView(TablatureActivity activity) {
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag("TABFRAG").getView();
    }

    /** What the tab view draws: the texts drawn, and the rows of the picture that are staff lines. */
    static List<String> draw(View view, List<Integer> staffRows) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        // a staff line runs across most of the first line's width in grey (anti-aliased over one
        // or two rows of pixels)
        int row = ((ViewGroup) view).getChildAt(0).getHeight();
        for (int y = 0; y < row; y++) {
            int grid = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y) & 0xffffff;
                grid += pixel != 0xffffff && pixel % 0x010101 == 0 && pixel > 0x404040 ? 1 : 0;
            }
            if (grid > bitmap.getWidth() / 2 && !staffRows.contains(y - 1)) {
                staffRows.add(y);
            }
        }
        return texts;
    }

    static List<String> trackItems(View root) {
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
        assertEquals("Two Tracks", activity.getSupportActionBar().getTitle());
        assertEquals("Sample Artist", activity.getSupportActionBar().getSubtitle());
        View actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals(List.of("1. Lead Guitar"), trackItems(actionBar));

        List<Integer> staff = new ArrayList<>();
        List<String> texts = draw(tabView(activity), staff);
        // five score lines and six strings, the lead's first measure on them
        assertEquals(11, staff.size());
        assertEquals(List.of("0", "3", "2", "L", "X"), texts.subList(0, 5));
    }

    @Test
    public void tappingTheSecondTrackShowsTheBassFourStrings() throws Exception {
        TablatureActivity activity = open(folder, "Sample Artist - Two Tracks.gp5");
        View actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        android.widget.LinearLayout rows = (android.widget.LinearLayout) activity.findViewById(R.id.tracks_list);
        rows.getChildAt(2).performClick();
        for (int i = 0; i < 100 && !trackItems(actionBar).equals(List.of("2. Bass")); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of("2. Bass"), trackItems(actionBar));
        assertEquals(0xff0099cc, ((android.graphics.drawable.ColorDrawable) rows.getChildAt(2).getBackground()).getColor());

        List<Integer> staff = new ArrayList<>();
        List<String> texts = draw(tabView(activity), staff);
        assertEquals(5 + 4, staff.size());
        assertEquals(List.of("3", "5"), texts.subList(0, 2));
    }
}
