/*
 * Turns a Tablature into MIDI bytes and starts playback. run has write build the file in the cache
 * folder, passes its path and the measure start times to the player service, then calls the
 * controls on the UI thread. write first walks the bars to fix each bar's tick position, tempo and
 * start time in milliseconds, then builds a tempo track and one note track per song track as event
 * lists, which writeTrack sorts and encodes into MTrk chunks. Everything is assembled in memory
 * and copied to the output only at the end.
 */
package eu.norveto.sgptviewer.util.loader;

import android.app.Activity;
import android.util.Log;

import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Beat;
import eu.norveto.sgptviewer.model.Duration;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes the song as a standard MIDI file (format 1, a tempo track then one track per song
 * track), loads it into the player service and hands over to the controls. Runs off the UI thread.
 */
public class TablatureLoader implements Runnable {

    /** The file the player plays, in the app's cache folder. */
    public static final String FILE_NAME = "playback.mid";

    private final Activity activity;
    private final Tablature tablature;
    private final MidFilePlayerService service;
    private final PlaybackControls controls;

    public TablatureLoader(Activity activity, Tablature tablature, MidFilePlayerService service, PlaybackControls controls) {
        this.activity = activity;
        this.tablature = tablature;
        this.service = service;
        this.controls = controls;
    }

    @Override
    public void run() {
        try {
            File file = new File(activity.getCacheDir(), FILE_NAME);
            // Closed in finally, even when writing fails; on any I/O failure the player is not
            // opened and the controls are not called.
            OutputStream out = new FileOutputStream(file);
            long[] measureTimes;
            try {
                measureTimes = write(tablature, service.getPlayTempo(), out);
            } finally {
                out.close();
            }
            service.open(file.getPath(), measureTimes);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    controls.togglePlayback();
                }
            });
        } catch (IOException e) {
            Log.e("GTV", "cannot load the song into the player", e);
        }
    }

    /**
     * Writes the MIDI file. Tempos are the song's, scaled so the first bar plays at playTempo
     * (null keeps them). Notes are the string's open note plus the fret; muted tracks have none.
     * Returns the start of each measure in ms, then the end of the song.
     */
    static long[] write(Tablature tab, Integer playTempo, OutputStream out) throws IOException {
        int bars = tab.countBars();
        long[] barTicks = new long[bars + 1];
        long[] times = new long[bars + 1];
        // Every tempo is scaled by the same factor: with playTempo 90 and a first bar at 120 the
        // factor is 0.75, so a later bar at 160 plays at 120.
        double factor = playTempo == null ? 1 : playTempo / (double) tab.getBar(0).getTempo().getValue();
        List<long[]> tempoEvents = new ArrayList<long[]>();
        int lastTempo = -1;
        for (int i = 0; i < bars; i++) {
            Bar bar = tab.getBar(i);
            int bpm = (int) Math.round(bar.getTempo().getValue() * factor);
            // A tempo event is written only where the rounded tempo differs from the previous
            // bar's, and always at bar 0.
            if (bpm != lastTempo) {
                tempoEvents.add(new long[]{barTicks[i], bpm});
                lastTempo = bpm;
            }
            // Ticks for the bar are four quarters times numerator over denominator, so a 3/4 bar
            // and a 6/8 bar both last 3 × QUARTER_TIME.
            long length = Duration.QUARTER_TIME * 4L * bar.getNumerator() / bar.getDenominator();
            barTicks[i + 1] = barTicks[i] + length;
            // Milliseconds for the bar at its tempo: three quarters at 120 bpm give 3 × 60000 /
            // 120 = 1500 ms.
            times[i + 1] = times[i] + Math.round(length * 60000.0 / (Duration.QUARTER_TIME * bpm));
        }

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Header chunk: MThd, a length of 6 and format 1, followed by the track count including
        // the tempo track and then the ticks per quarter.
        file.write(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1});
        writeShort(file, tab.countTracks() + 1);
        writeShort(file, Duration.QUARTER_TIME);

        // tempo track
        List<long[]> events = new ArrayList<long[]>();
        for (long[] tempo : tempoEvents) {
            // Set-tempo meta event in microseconds per quarter, written as three big-endian bytes:
            // 120 bpm gives 500000.
            int mpq = (int) (60000000L / tempo[1]);
            events.add(new long[]{tempo[0], 0, 0xFF, 0x51, 3, (mpq >> 16) & 0xFF, (mpq >> 8) & 0xFF, mpq & 0xFF});
        }
        writeTrack(file, events);

        for (Track track : tab.getTracks()) {
            events = new ArrayList<long[]>();
            // Percussion tracks use MIDI channel 9; other tracks wrap the 1-based track channel
            // into 0..15, so channel 17 becomes 0.
            int channel = track.isPercussion() ? 9 : (track.getChannel() - 1) % 16;
            int volume = tab.getChannel(track.getChannel() - 1).getVolume();
            // Program change and controller 7 (channel volume) at tick 0; a muted track gets
            // volume 0 and no notes.
            events.add(new long[]{0, 0, 0xC0 | channel, track.getInstrument().getProgram()});
            events.add(new long[]{0, 0, 0xB0 | channel, 7, track.isMuted() ? 0 : volume});
            if (!track.isMuted()) {
                int[] tuning = track.getTuning();
                // per string: the note sounding and the event that ends it, for ties
                long[][] sounding = new long[tuning.length][];
                // Stops at the shorter of the bar count and the track's measures, so a track with
                // fewer measures just ends early.
                for (int i = 0; i < bars && i < track.getMeasureCount(); i++) {
                    Measure measure = track.getMeasure(i);
                    long tick = barTicks[i];
                    for (Beat beat : measure.getBeats()) {
                        long length = beat.getDuration().getTime();
                        for (Note note : beat.getNotes()) {
                            int string = note.getString() - 1;
                            // A tied note on a string that is still sounding moves that note's off
                            // event to the end of this beat instead of striking again; the array
                            // is already in events, so changing it changes the written event. With
                            // nothing sounding, a tied note is played as a new note.
                            if (note.isTiedNote() && sounding[string] != null) {
                                sounding[string][0] = tick + length;
                                continue;
                            }
                            // The key is the open string's tuning plus the fret.
                            int key = tuning[string] + note.getValue();
                            // Note on gets order 1 so that at the same tick it sorts after note
                            // offs (order 0); velocity is 60 when the effect reports a ghost note,
                            // else 100.
                            events.add(new long[]{tick, 1, 0x90 | channel, key, note.getEffect().isGhostNote() ? 60 : 100});
                            sounding[string] = new long[]{tick + length, 0, 0x80 | channel, key, 0};
                            events.add(sounding[string]);
                        }
                        // Rests and beats without notes still advance the tick.
                        tick += length;
                    }
                }
            }
            writeTrack(file, events);
        }
        file.writeTo(out);
        return times;
    }

    /** Events are {tick, order at the same tick, bytes...}; note offs (order 0) come first. */
    private static void writeTrack(ByteArrayOutputStream file, List<long[]> events) throws IOException {
        // Collections.sort is stable, so events with equal tick and order keep their insertion
        // order, which puts the program change before the volume.
        Collections.sort(events, (a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        long last = 0;
        for (long[] event : events) {
            // Times are written as deltas from the previous event, in MIDI variable-length form.
            writeVarLength(data, event[0] - last);
            last = event[0];
            for (int i = 2; i < event.length; i++) {
                data.write((int) event[i]);
            }
        }
        // End-of-track meta event with a zero delta, which closes every MTrk chunk.
        data.write(new byte[]{0, (byte) 0xFF, 0x2F, 0});
        file.write(new byte[]{'M', 'T', 'r', 'k'});
        int size = data.size();
        // Chunk length is the byte count of the encoded events, big-endian over four bytes.
        file.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
        data.writeTo(file);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        // Big-endian; write keeps only the low eight bits of each int.
        out.write(value >> 8);
        out.write(value);
    }

    private static void writeVarLength(ByteArrayOutputStream out, long value) {
        // Seven bits per byte, high groups first, with bit 0x80 set on all but the last: 200
        // becomes 0x81 0x48, and 0 a single 0x00.
        for (int shift = (63 - Long.numberOfLeadingZeros(Math.max(value, 1))) / 7 * 7; shift > 0; shift -= 7) {
            out.write((int) (0x80 | ((value >> shift) & 0x7F)));
        }
        out.write((int) (value & 0x7F));
    }
}
