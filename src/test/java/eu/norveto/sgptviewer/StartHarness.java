/*
 * Base class that gives each Robolectric test a fresh StartActivity environment. setUpSystem runs
 * before every test: it points the tab site at a closed local port, wires the scanner service's
 * binder into bindService, clears the active network and resets the translation singleton. Tests
 * then copy samples onto external storage, open the activity with start, and move it along with
 * idle, wait, click or drawer. awaitStarted and await mix real sleeps with looper idling, so work
 * finished on background threads can post its results back to the main thread.
 */
package eu.norveto.sgptviewer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import eu.norveto.sgptviewer.util.allfiles.AllSongFileScannerService;
import eu.norveto.sgptviewer.util.translation.TranslationDatabase;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Runs StartActivity as the system would: the scanner service answers its bind, no network unless a
 * test gives one, the tab site at a closed local port, sample tabs on external storage.
 */
public abstract class StartHarness {

    /**
     * Resource names under /samples/ on the test classpath. The same names are used for the copies
     * on storage.
     */
    static final String TWO_TRACKS = "Sample Artist - Two Tracks.gp5";
    static final String SOLO_LINE = "Sample Artist - Solo Line.gp3";
    static final String FOUR_STRINGS = "Other Band - Four Strings.gp4";

    protected Application app;
    protected File storage;
    /**
     * Set by start(); shown(), drawer() and awaitStarted() read it, so they need start() or an
     * equivalent assignment first.
     */
    protected StartActivity activity;

    @Before
    public void setUpSystem() throws Exception {
        // Set before any activity starts, so the app's site requests fail rather than reach the
        // network.
        System.setProperty("gtv.site", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Without this, the activity's bind to the scanner service would get no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AllSongFileScannerService.class),
                Robolectric.setupService(AllSongFileScannerService.class).onBind(null));
        // A null active network means offline. Tests that need a network must set one after this
        // runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the translation store is a process-wide singleton; each test has a fresh application
        Field instance = TranslationDatabase.class.getDeclaredField("instance");
        // A static field takes null as its target object. setAccessible lifts the language access
        // check so the singleton can be cleared.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Copies a sample tab to external storage (under dir, "" for the root). */
    protected File sample(String name, String dir) throws Exception {
        // With dir "", new File(storage, "") resolves to storage itself, so the file lands at the
        // root. Missing parent folders are created first.
        File target = new File(new File(storage, dir), name);
        target.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/samples/" + name)) {
            // REPLACE_EXISTING lets a test copy the same sample twice. A missing resource gives a
            // null stream, and the copy throws.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }

    protected StartActivity start(Intent intent) {
        // A null intent means a plain launch, as from the launcher.
        if (intent == null) {
            intent = new Intent(app, StartActivity.class);
        }
        // setup() takes the activity through create, start, resume and visible. The idle call then
        // runs whatever it posted.
        activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only main-looper tasks that are already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int millis) {
        // Moves the looper clock forward by millis, running the delayed tasks in that window.
        // Calls with an int argument resolve to this method, not to Object.wait(long).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected void drawer(int row) {
        click((ListView) activity.findViewById(R.id.left_drawer_list), row);
    }

    protected static void click(ListView list, int position) {
        // Passes a freshly built row view, not the one on screen. Listeners should rely only on
        // the position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Waits for background work (tasks, the scanner) until the activity starts another screen. */
    protected Intent awaitStarted() throws InterruptedException {
        // 750 rounds of 20 ms sleep give about 15 s of wall time. Idling first delivers anything
        // already posted before each check.
        for (int i = 0; i < 750; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("no screen was started");
        // Never reached, because fail throws; the return only satisfies the compiler.
        return null;
    }

    /** Waits for background work until the condition holds. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before the first sleep, so one that already holds returns at
        // once. It is tested again after the loop, so a timeout fails the test.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) {
            fail("condition not reached");
        }
    }
}
