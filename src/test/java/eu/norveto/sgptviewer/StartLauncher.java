/*
 * Command-style entry point, run as a Robolectric test, that starts the app and saves screenshots.
 * run sets the site URL, optionally backed by a local TabSiteServer, and always stops that server.
 * launch builds StartActivity from the start.data property and uses settle to advance the looper
 * until another activity is requested. If one is, launch builds that activity from the same intent
 * and captures it too. shot renders each decor view into a bitmap at the display size; the NATIVE
 * graphics mode makes that drawing produce real pixels.
 */
package eu.norveto.sgptviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import eu.norveto.sgptviewer.util.allfiles.AllSongFileScannerService;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;

import tabsite.TabSiteServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command: runs StartActivity (with -Dstart.data, a file path or URL, as the VIEW intent's
 * data), lets it settle, and writes a screenshot of each screen it shows to target/screens/:
 * start.png, and the screen a file opens. -Dstart.site=FOLDER serves that folder as the tab site
 * (stubs/tabsite) on 127.0.0.1; without it and without -Dgtv.site the site is an unused local port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void run() throws Exception {
        // Precedence: start.site wins, then an existing gtv.site, then the closed port.
        String site = System.getProperty("start.site", "");
        HttpServer server = null;
        if (!site.isEmpty()) {
            // Port 0 lets the system choose a free port, and the actual port is read back for the
            // URL.
            server = TabSiteServer.start(0, new File(site));
            System.setProperty("gtv.site", "http://127.0.0.1:" + server.getAddress().getPort());
        } else if (System.getProperty("gtv.site") == null) {
            System.setProperty("gtv.site", "http://127.0.0.1:9");
        }
        // The server is stopped even when launch throws. stop(0) does not wait for open exchanges.
        try {
            launch();
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the system's part: the scanner service answers the activity's bind
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, AllSongFileScannerService.class),
                Robolectric.setupService(AllSongFileScannerService.class).onBind(null));
        String data = System.getProperty("start.data", "");
        Intent intent = new Intent(app, StartActivity.class);
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW)
                    .setData(data.contains("://") ? Uri.parse(data) : Uri.fromFile(new File(data).getAbsoluteFile()));
        }
        Activity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = settle(start);
        // Taken after settle, so start.png shows the start screen as it was when the next screen
        // was requested, or after the full wait.
        shot(start, "start");
        if (next != null) {
            Class<? extends Activity> type;
            try {
                // Loads the requested class by name. asSubclass throws ClassCastException if it is
                // not an Activity.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("started " + next.getComponent().getClassName() + ", which is not in this build");
                // start.png has already been written; only the second screenshot is skipped.
                return;
            }
            // the player service answers the tablature screen's bind
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(app, MidFilePlayerService.class),
                    Robolectric.setupService(MidFilePlayerService.class).onBind(null));
            // Passing the started intent lets the second screen see the same data and extras the
            // start screen put in it.
            Activity shown = Robolectric.buildActivity(type, next).setup().get();
            settle(shown);
            shot(shown, type.getSimpleName());
        }
    }

    /** Runs the main looper and background tasks for up to 5 s, stopping once a screen is started. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // 100 rounds, each of 50 ms looper time plus 20 ms wall sleep: 5 s on the looper clock and
        // about 2 s of real time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Another 500 ms of looper time lets delayed work posted around the start request
                // run before the screenshot.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // EXACTLY specs at the display size give the view tree a definite size before drawing. The
        // bitmap matches it pixel for pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the folder is created under the working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
