/*
 * Runs the tablature loader on the GP5 sample and checks the MIDI file it leaves in the cache
 * directory, read back through MidiFile. load first registers a duration for that path with the
 * media player shadow so the player service can open it. It then runs the loader on the test
 * thread and idles the main looper so the controls callback fires before returning the parsed
 * file. The test checks the track count, division, tempo, note-on ticks, keys and velocities, and
 * the measure data the service computes.
 */
package eu.norveto.sgptviewer.util.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TablatureLoaderTest {

    /** Loads the song through the loader into the player service; returns the file read back. */
    static MidiFile load(Activity activity, Tablature tab, MidFilePlayerService service) throws Exception {
        String path = new File(activity.getCacheDir(), TablatureLoader.FILE_NAME).getPath();
        // Without registered media info the shadow player cannot prepare the path. 60000 is the
        // reported duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        boolean[] toggled = {false};
        // run() is called directly, so writing happens synchronously; the toggle callback is seen
        // only after the main looper is idled.
        new TablatureLoader(activity, tab, service, () -> toggled[0] = true).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("controls told", toggled[0]);
        return MidiFile.read(path);
    }

    @Test
    public void writesTracksTempoNotesAndTiming() throws Exception {
        Tablature tab = GuitarProReader.read(getClass().getResourceAsStream("/samples/Sample Artist - Two Tracks.gp5"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MidFilePlayerService service = Robolectric.setupService(MidFilePlayerService.class);
        MidiFile midi = load(activity, tab, service);

        // Track 0 carries the tempo that firstTempo reads, track 1 the lead and track 2 the bass.
        assertEquals(3, midi.tracks.size());
        assertEquals(960, midi.division);
        assertEquals(600000, midi.firstTempo());   // 100 bpm
        // lead measure 1: "4:1/0 4:2/3 8:3/2 8:3/2t 4:6/5x", tuning E4 B3 G3 D3 A2 E2
        int[][] lead = midi.noteOns(1).subList(0, 5).toArray(new int[0][]);
        // With 960 ticks per quarter, the quarters start 960 apart and the two eighths at 1920 and
        // 2880. The key is tuning plus fret, so string 2 fret 3 gives 59 + 3 = 62 and string 3
        // fret 2 gives 55 + 2 = 57.
        assertArrayEquals(new int[]{0, 64, 100}, lead[0]);
        assertArrayEquals(new int[]{960, 62, 100}, lead[1]);
        assertArrayEquals(new int[]{1920, 57, 100}, lead[2]);
        // String 6 fret 5 is 40 + 5 = 45, and the dead note still sounds at velocity 100.
        assertArrayEquals(new int[]{2880, 45, 100}, lead[3]);   // the tied eighth strikes nothing
        assertEquals(2880, midi.noteOff(1, 57, 1920));             // it holds the G instead
        // Measure 2 starts at 4 × 960 = 3840. String 5 fret 7 is 45 + 7 = 52, played at velocity
        // 60 instead of 100.
        assertArrayEquals(new int[]{3840, 52, 60}, lead[4]);       // measure 2: ghost 5/7
        // bass measure 1: "4:4/3 4:r 2:3/5", tuning G2 D2 A1 E1
        assertArrayEquals(new int[]{0, 31, 100}, midi.noteOns(2).get(0));
        // The quarter rest fills 960 to 1920, so the half note on string 3 fret 5 (33 + 5 = 38)
        // starts at 1920 and ends a half, 1920 ticks, later.
        assertArrayEquals(new int[]{1920, 38, 100}, midi.noteOns(2).get(1));
        assertEquals(1920 + 1920, midi.noteOff(2, 38, 1920));
        // a 4/4 bar at 100 bpm lasts 2.4 s
        assertEquals(2400, service.getMeasureTime(1));
        // The service holds one measure per bar of the tablature.
        assertEquals(tab.countBars(), service.countMeasures());
    }
}
