/*
 * Parses a standard MIDI file from disk so tests can check what the loader wrote. read verifies
 * the MThd tag, keeps the division and track count, then reads each MTrk chunk whole and hands it
 * to parse. parse turns delta times into absolute ticks and stores each event as an int array. The
 * query methods each scan one parsed track: noteOns filters sounding note-ons, noteOff finds the
 * next note-off of a key, and firstTempo reads the first tempo event of track 0.
 */
package eu.norveto.sgptviewer.util.loader;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads back a standard MIDI file: per track, events as {tick, status, data...} (meta: {tick, 0xFF, type, data...}). */
public class MidiFile {
    public int division;
    public final List<List<int[]>> tracks = new ArrayList<>();

    public static MidiFile read(String path) throws IOException {
        MidiFile midi = new MidiFile();
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            expect(in, "MThd");
            // The header length and format are read only to skip them.
            in.readInt();
            in.readShort();
            int count = in.readShort();
            midi.division = in.readShort();
            for (int t = 0; t < count; t++) {
                expect(in, "MTrk");
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                midi.tracks.add(parse(data));
            }
        }
        return midi;
    }

    private static List<int[]> parse(byte[] data) {
        List<int[]> events = new ArrayList<>();
        int pos = 0;
        int tick = 0;
        while (pos < data.length) {
            int delta = 0;
            int b;
            do {
                // Each byte adds seven bits, and a set high bit means more bytes follow. For
                // example, 0x87 0x40 gives (7 << 7) | 0x40 = 960.
                b = data[pos++] & 0xFF;
                delta = (delta << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
            tick += delta;
            int status = data[pos++] & 0xFF;
            // A meta event has type and length bytes before its data, so its length is 2 plus the
            // length byte. Status class 0xC0 has one data byte and every other status has two. A
            // tempo event FF 51 03 is therefore stored as {tick, 0xFF, 0x51, 3, b1, b2, b3}.
            int length = status == 0xFF ? 2 + (data[pos + 1] & 0xFF) : (status & 0xF0) == 0xC0 ? 1 : 2;
            int[] event = new int[2 + length];
            event[0] = tick;
            event[1] = status;
            for (int i = 0; i < length; i++) {
                event[2 + i] = data[pos++] & 0xFF;
            }
            events.add(event);
        }
        return events;
    }

    private static void expect(DataInputStream in, String tag) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        if (!tag.equals(new String(b, "US-ASCII"))) {
            throw new IOException("expected " + tag);
        }
    }

    /** Note ons of a track as {tick, key, velocity}. */
    public List<int[]> noteOns(int track) {
        List<int[]> notes = new ArrayList<>();
        for (int[] e : tracks.get(track)) {
            // A note-on with velocity 0 is left out, since it ends a note rather than starting
            // one.
            if ((e[1] & 0xF0) == 0x90 && e[3] > 0) {
                notes.add(new int[]{e[0], e[2], e[3]});
            }
        }
        return notes;
    }

    /** Tick of the note off that ends the key sounding at tick. */
    public int noteOff(int track, int key, int after) {
        for (int[] e : tracks.get(track)) {
            // Only explicit 0x80 events match, and only the first one strictly after the given
            // tick; -1 means none was found.
            if ((e[1] & 0xF0) == 0x80 && e[2] == key && e[0] > after) {
                return e[0];
            }
        }
        return -1;
    }

    /** Microseconds per quarter of the first tempo event. */
    public int firstTempo() {
        for (int[] e : tracks.get(0)) {
            if (e[1] == 0xFF && e[2] == 0x51) {
                // Indices 4 to 6 are the three data bytes after type and length, forming a 24-bit
                // value. For example, 0x09 0x27 0xC0 gives 600000.
                return (e[4] << 16) | (e[5] << 8) | e[6];
            }
        }
        return -1;
    }
}
