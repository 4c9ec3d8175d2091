/*
 * Reads the three sample tablatures, one per format version, through GuitarProReader and checks
 * their headers, tracks and first measures. checkSong covers the song-wide fields. checkTrack
 * covers one track's number, tuning, channel volume and measure count. describe renders a measure
 * in the compact beat notation used by LEAD and BASS_LINE, so a single string comparison checks
 * durations, rests, strings, frets and note flags. The failure tests require an IOException for
 * every prefix of each sample and for input that isn't a tablature. All sample bytes come from the
 * /samples resources through bytes().
 */
package eu.norveto.sgptviewer.util.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Beat;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Reads the sample files and checks what their README says they hold. */
public class GuitarProReaderTest {

    private static final String GP3 = "Sample Artist - Solo Line.gp3";
    private static final String GP4 = "Other Band - Four Strings.gp4";
    private static final String GP5 = "Sample Artist - Two Tracks.gp5";

    /**
     * MIDI note numbers per string, first string first, matching the string numbers in LEAD:
     * string 1 of the guitar is 64 and string 6 is 40.
     */
    private static final int[] GUITAR = {64, 59, 55, 50, 45, 40};
    private static final int[] BASS = {43, 38, 33, 28};

    /** Measures 1-3 of the lead guitar; a beat is "value:string/fret" + t(ied), x (dead), g(host), or "value:r". */
    private static final String[] LEAD = {
        "4:1/0 4:2/3 8:3/2 8:3/2t 4:6/5x",
        "4:5/7g 4:r 2:4/9",
        "4:3/2 4:4/3 4:5/4 4:6/5",
    };
    /**
     * The bass plays the same one-measure figure three times.
     */
    private static final String[] BASS_LINE = {"4:4/3 4:r 2:3/5", "4:4/3 4:r 2:3/5", "4:4/3 4:r 2:3/5"};

    @Test
    public void readsGp3() throws IOException {
        Tablature song = read(GP3);
        // The samples differ in size. GP3 holds one track of 4 bars at tempo 90, GP4 two tracks of
        // 6 bars at 120, and GP5 two of 8 at 100. The lead's first three measures are the same in
        // all three files.
        checkSong(song, "Solo Line", "Sample Artist", 1, 4, 90);
        checkTrack(song, 0, "Lead Guitar", GUITAR, LEAD);
    }

    @Test
    public void readsGp4() throws IOException {
        Tablature song = read(GP4);
        checkSong(song, "Four Strings", "Other Band", 2, 6, 120);
        checkTrack(song, 0, "Lead Guitar", GUITAR, LEAD);
        checkTrack(song, 1, "Bass", BASS, BASS_LINE);
    }

    @Test
    public void readsGp5() throws IOException {
        Tablature song = read(GP5);
        checkSong(song, "Two Tracks", "Sample Artist", 2, 8, 100);
        checkTrack(song, 0, "Lead Guitar", GUITAR, LEAD);
        checkTrack(song, 1, "Bass", BASS, BASS_LINE);
    }

    @Test
    public void rejectsEveryTruncatedCopy() throws IOException {
        for (String name : new String[] {GP3, GP4, GP5}) {
            byte[] whole = bytes(name);
            // Every length from 0 up to one byte short of the full file is tried, including the
            // empty stream. The reader must therefore notice running out of data at any point
            // rather than return a partial song.
            for (int length = 0; length < whole.length; length++) {
                expectFailure(Arrays.copyOf(whole, length), name + " cut at " + length);
            }
        }
    }

    @Test
    public void rejectsOtherInput() {
        expectFailure("This is a plain text file, not a tablature.\n".getBytes(StandardCharsets.US_ASCII), "text");
        // A 64-byte buffer of zeros must be refused just like plain text.
        expectFailure(new byte[64], "zeros");
    }

    private static void checkSong(Tablature song, String title, String artist, int tracks, int bars, int tempo) {
        assertEquals(title, song.getTitle());
        assertEquals(artist, song.getArtist());
        assertFalse(song.hasVideo());
        assertEquals(tracks, song.countTracks());
        assertEquals(bars, song.countBars());
        // Bar numbers are 1-based, so the bar at index bars - 1 must carry number bars, e.g. 8 for
        // the GP5 sample.
        assertEquals(bars, song.getBar(bars - 1).getNumber());
        Bar first = song.getBar(0);
        // Only the first bar's tempo and time signature are checked, and every sample starts in
        // 4/4.
        assertEquals(tempo, first.getTempo().getValue());
        assertEquals(4, first.getNumerator());
        assertEquals(4, first.getDenominator());
    }

    private static void checkTrack(Tablature song, int index, String name, int[] tuning, String[] measures) {
        Track track = song.getTrack(index);
        assertEquals(name, track.getName());
        // Track numbers are 1-based while index is 0-based, so the bass at index 1 must be number
        // 2. Channels are looked up with getChannel() - 1, so channel 1 is at index 0.
        assertEquals(index + 1, track.getNumber());
        assertEquals(tuning.length, track.countStrings());
        assertArrayEquals(tuning, track.getTuning());
        assertEquals(127, song.getChannel(track.getChannel() - 1).getVolume());
        // Every track has one measure per bar, but only the first measures.length (three) measures
        // are compared.
        assertEquals(song.countBars(), track.getMeasureCount());
        for (int i = 0; i < measures.length; i++) {
            Measure measure = track.getMeasure(i);
            // A measure's index is 0-based, unlike the bar number.
            assertEquals(i, measure.getIndex());
            assertEquals(name + " measure " + (i + 1), measures[i], describe(measure));
        }
    }

    private static String describe(Measure measure) {
        StringBuilder text = new StringBuilder();
        for (Beat beat : measure.getBeats()) {
            // Beats are joined by single spaces, and each starts with its duration value and a
            // colon, e.g. "4:" for a quarter.
            text.append(text.length() > 0 ? " " : "").append(beat.getDuration().getValue()).append(':');
            // A rest adds r. With no notes on the beat, the loop below adds nothing more, giving
            // "4:r".
            if (beat.isRest()) {
                text.append('r');
            }
            for (Note note : beat.getNotes()) {
                // Each note adds string/fret and then t, x, g in that order. For example, the
                // fifth lead beat, a dead note on string 6 fret 5, gives "4:6/5x".
                text.append(note.getString()).append('/').append(note.getValue())
                        .append(note.isTiedNote() ? "t" : "")
                        .append(note.getEffect().isDeadNote() ? "x" : "")
                        .append(note.getEffect().isGhostNote() ? "g" : "");
            }
        }
        return text.toString();
    }

    private static void expectFailure(byte[] input, String what) {
        try {
            // Any IOException counts as a refusal. A normal return fails the test with the case
            // label, such as the file name and the cut length.
            GuitarProReader.read(new ByteArrayInputStream(input));
            fail(what + " was read");
        } catch (IOException expected) {
            // the reader must refuse it
        }
    }

    private Tablature read(String name) throws IOException {
        return GuitarProReader.read(new ByteArrayInputStream(bytes(name)));
    }

    private byte[] bytes(String name) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/samples/" + name)) {
            // A missing resource comes back as null and is turned into an IOException that names
            // the sample.
            if (in == null) {
                throw new IOException("Missing sample " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
