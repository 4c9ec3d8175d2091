/*
 * Parses a Guitar Pro 3 to 5 file held whole in memory with one cursor, pos, that every read
 * advances. Each section has to be consumed byte for byte in file order, so any field that is
 * skipped must be skipped at its exact size or every later read goes astray. readSong fixes the
 * order: header strings, channels, bars, tracks, then one measure per bar and track. major and
 * gp510 are set once by readVersion and choose the layout of every later section. Tempo changes
 * found inside beats land in tempoChanges, which readSong then carries forward over the bars. Any
 * out-of-range count or read past the end throws GuitarProFormatException.
 */
package eu.norveto.sgptviewer.util.gp;

import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Beat;
import eu.norveto.sgptviewer.model.Channel;
import eu.norveto.sgptviewer.model.Duration;
import eu.norveto.sgptviewer.model.Instrument;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.model.NoteEffect;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Tempo;
import eu.norveto.sgptviewer.model.Track;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads Guitar Pro 3, 4 and 5 files (.gp3, .gp4, .gp5) into a {@link Tablature}.
 * Everything in the file is read in order; what the model has no place for is skipped.
 * Of the two voices of a GP5 measure only the first is kept.
 */
public final class GuitarProReader {

    /**
     * Matched against the whole version text; group 1 is the major version 3, 4 or 5 and group 2
     * the two minor digits, so "FICHIER GUITAR PRO v5.10" gives major 5 and minor 10.
     */
    private static final Pattern VERSION = Pattern.compile("FICHIER GUITAR PRO [vL]([345])\\.(\\d\\d)");
    /**
     * Number of channel entries the header always holds; track port and channel numbers are
     * clamped into 1..CHANNELS.
     */
    private static final int CHANNELS = 64;
    /**
     * Tuning slots every track stores, and the number of string bits checked in a beat's note
     * mask.
     */
    private static final int MAX_STRINGS = 7;

    private final byte[] data;
    /**
     * Read cursor into data; only the primitive readers at the end move it.
     */
    private int pos;
    /**
     * Major version 3, 4 or 5, set by readVersion before anything else is read.
     */
    private int major;
    /** A GP5 file newer than 5.00 (5.10). */
    private boolean gp510;
    /**
     * Per bar, the last positive tempo a mix-table change set in it, or 0 if none. readBars
     * allocates it, so readBars must run before readMeasures.
     */
    private int[] tempoChanges;

    private GuitarProReader(byte[] data) {
        this.data = data;
    }

    public static Tablature read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    /**
     * Reads the stream to its end into memory, then parses the bytes; the stream is left open for
     * the caller, unlike read(File), which closes its own.
     */
    public static Tablature read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new GuitarProReader(out.toByteArray()).readSong();
    }

    private Tablature readSong() throws IOException {
        readVersion();
        String title = readIntByteSizeString();
        skipStrings(1); // subtitle
        String artist = readIntByteSizeString();
        String album = readIntByteSizeString();
        skipStrings(major >= 5 ? 5 : 4); // words, (music,) copyright, tab, instructions
        // The notice is an int line count, capped at 1000, followed by that many strings.
        skipStrings(count(readInt(), 1000, "notice line")); // notice
        if (major < 5) {
            skip(1); // triplet feel
        }
        if (major >= 4) {
            skip(4); // lyrics track
            for (int i = 0; i < 5; i++) {
                skip(4); // starting measure
                // Each of the five lyric lines is a starting measure and an int-sized text whose
                // size must fit in what is left of the file.
                skip(count(readInt(), remaining(), "lyrics length"));
            }
        }
        if (major >= 5) {
            if (gp510) {
                skip(19); // master volume, ?, equalizer
            }
            skip(7 * 4 + 2); // page size, margins, score size, header/footer flags
            skipStrings(10); // header/footer texts
            skipStrings(1); // tempo name
        }
        int tempo = readInt();
        if (gp510) {
            skip(1); // hide tempo
        }
        skip(major >= 4 ? 5 : 4); // key (and octave)
        List<Channel> channels = readChannels();
        if (major >= 5) {
            skip(19 * 2 + 4); // directions, master reverb
        }
        // Counts are bounded before use: measures by the bytes left, tracks by 127. Either one
        // being 0 is rejected.
        int measureCount = count(readInt(), remaining(), "measure");
        int trackCount = count(readInt(), 127, "track");
        if (measureCount == 0 || trackCount == 0) {
            throw new GuitarProFormatException("No measure or no track");
        }
        // Bars, then tracks, then measures is the file order; readBars also allocates
        // tempoChanges, which readMeasures fills.
        List<Bar> bars = readBars(measureCount);
        List<Track> tracks = readTracks(trackCount, channels);
        readMeasures(bars, tracks);
        // Carries tempos forward: with a header tempo of 120 and a change to 90 in bar 3, bars 1
        // and 2 get 120 and bar 3 onward gets 90 until the next change.
        int current = tempo;
        for (int i = 0; i < bars.size(); i++) {
            if (tempoChanges[i] > 0) {
                current = tempoChanges[i];
            }
            bars.get(i).setTempo(new Tempo(current));
        }
        return new Tablature(title, artist, album, channels, bars, tracks);
    }

    private void readVersion() throws IOException {
        // A length byte and a fixed 30-byte field that is always consumed; only the first length
        // characters are matched, and a length over 30 is rejected.
        int length = readUnsignedByte();
        String version = new String(bytes(30), 0, Math.min(length, 30), StandardCharsets.ISO_8859_1);
        Matcher matcher = VERSION.matcher(version);
        if (length > 30 || !matcher.matches()) {
            throw new GuitarProFormatException("Not a Guitar Pro 3, 4 or 5 file");
        }
        major = Integer.parseInt(matcher.group(1));
        // On version 5 any minor above 00 counts as the newer layout.
        gp510 = major == 5 && Integer.parseInt(matcher.group(2)) > 0;
    }

    private List<Channel> readChannels() throws IOException {
        List<Channel> channels = new ArrayList<>(CHANNELS);
        for (int i = 0; i < CHANNELS; i++) {
            int program = readInt();
            int volume = readByte(); // 0..16
            skip(7); // balance, chorus, reverb, phaser, tremolo, 2 blank bytes
            // The stored volume runs 0..16 and is scaled to 0..127: 16 gives 127, 10 gives 79, and
            // 0 gives -1, which is clamped to 0.
            channels.add(new Channel(program, (short) Math.max(0, Math.min(127, volume * 8 - 1))));
        }
        return channels;
    }

    private List<Bar> readBars(int count) throws IOException {
        List<Bar> bars = new ArrayList<>(count);
        // The time signature carries over from bar to bar and starts at 4/4; a bar stores only the
        // parts that change.
        int numerator = 4;
        int denominator = 4;
        for (int i = 0; i < count; i++) {
            // In version 5 every bar after the first is preceded by one byte that is not used.
            if (major >= 5 && i > 0) {
                skip(1);
            }
            int flags = readUnsignedByte();
            if ((flags & 0x01) != 0) {
                numerator = readByte();
            }
            if ((flags & 0x02) != 0) {
                denominator = readByte();
            }
            // Rejects numerators outside 1..32 and denominators that are not a power of two up to
            // 64, so 6 or 0 throws.
            if (numerator < 1 || numerator > 32 || denominator < 1 || denominator > 64
                    || Integer.bitCount(denominator) != 1) {
                throw new GuitarProFormatException("Bad time signature in bar " + (i + 1));
            }
            int repeatClose = 0;
            if ((flags & 0x08) != 0) {
                // Version 5 stores the repeat count one higher than 3 and 4 do, so a stored 3
                // becomes 2; the result never drops below 0.
                repeatClose = Math.max(0, readByte() - (major >= 5 ? 1 : 0));
            }
            // The alternate-ending byte comes before the marker and key in versions 3 and 4, but
            // after them in version 5.
            if (major < 5) {
                if ((flags & 0x10) != 0) {
                    skip(1); // alternate ending
                }
                skipMarkerAndKey(flags);
            } else {
                skipMarkerAndKey(flags);
                if ((flags & 0x10) != 0) {
                    skip(1); // alternate ending
                }
                if ((flags & 0x03) != 0) {
                    skip(4); // beaming
                }
                // Two bytes when no alternate ending was read, one when it was.
                skip((flags & 0x10) == 0 ? 2 : 1); // blank byte, triplet feel
            }
            bars.add(new Bar(i + 1, numerator, denominator, (flags & 0x04) != 0, repeatClose));
        }
        tempoChanges = new int[count];
        return bars;
    }

    private void skipMarkerAndKey(int flags) throws IOException {
        // Shared by both layouts: bit 0x20 brings a marker, bit 0x40 a key.
        if ((flags & 0x20) != 0) {
            skipStrings(1); // marker name
            skip(4); // marker color
        }
        if ((flags & 0x40) != 0) {
            skip(2); // key root, key type
        }
    }

    private List<Track> readTracks(int count, List<Channel> channels) throws IOException {
        List<Track> tracks = new ArrayList<>(count);
        for (int number = 1; number <= count; number++) {
            // A version 5 file has one spare byte before the first track, and before every track
            // when it is not the 5.10 layout.
            if (major >= 5 && (number == 1 || !gp510)) {
                skip(1);
            }
            int flags = readUnsignedByte();
            // The name is a length byte followed by a fixed 40-byte field.
            String name = readByteSizeString(40);
            // The string count must be 1..MAX_STRINGS.
            int strings = count(readInt(), MAX_STRINGS, "string");
            if (strings == 0) {
                throw new GuitarProFormatException("Track " + number + " has no string");
            }
            int[] tuning = new int[strings];
            // All seven tuning ints are always read to keep the cursor aligned; only the first
            // strings of them are kept.
            for (int i = 0; i < MAX_STRINGS; i++) {
                int note = readInt();
                if (i < strings) {
                    tuning[i] = note;
                }
            }
            int port = readInt();
            int channel = readInt();
            // Turns port and channel into a 1-based index over the 64 channels: port 1 channel 3
            // gives 3, port 2 channel 1 gives 17. Out-of-range values are clamped into 1..64, so
            // channels.get(index - 1) stays in bounds.
            int index = Math.max(1, Math.min(CHANNELS, (port - 1) * 16 + channel));
            skip(4 * 4); // effect channel, frets, capo, color
            if (major >= 5) {
                skip(gp510 ? 49 : 44); // track and RSE settings
                if (gp510) {
                    skipStrings(2); // RSE effect, effect category
                }
            }
            // The instrument's program comes from the channel the track plays on.
            Instrument instrument = new Instrument(channels.get(index - 1).getProgram());
            Track track = new Track(number, name, index, instrument, tuning, (flags & 0x01) != 0);
            // The muted flag is read only from version 5 files; older tracks are never muted.
            track.setMuted(major >= 5 && (flags & 0x20) != 0);
            tracks.add(track);
        }
        // Trailing padding after the track list in version 5, one byte shorter in the 5.10 layout.
        if (major >= 5) {
            skip(gp510 ? 1 : 2);
        }
        return tracks;
    }

    private void readMeasures(List<Bar> bars, List<Track> tracks) throws IOException {
        // Measures are stored bar by bar, each bar holding one measure per track in track order.
        // In version 5 the second voice is parsed only to move the cursor past it, and its beats
        // are dropped.
        for (int index = 0; index < bars.size(); index++) {
            for (Track track : tracks) {
                List<Beat> beats = readVoice(track, index);
                if (major >= 5) {
                    readVoice(track, index); // second voice
                    skip(1); // line break
                }
                track.addMeasure(new Measure(track, bars.get(index), index, beats));
            }
        }
    }

    private List<Beat> readVoice(Track track, int barIndex) throws IOException {
        // Up to 1024 beats per voice.
        int count = count(readInt(), 1024, "beat");
        List<Beat> beats = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            beats.add(readBeat(track, barIndex));
        }
        return beats;
    }

    private Beat readBeat(Track track, int barIndex) throws IOException {
        int flags = readUnsignedByte();
        // A rest still has a note mask to read further down.
        boolean rest = (flags & 0x40) != 0;
        if (rest) {
            skip(1); // 0 = empty beat, 2 = rest
        }
        int value = readByte();
        // The duration byte ranges -2..4 and becomes 1 << (value + 2): -2 gives 1, 0 gives 4 and 4
        // gives 64.
        if (value < -2 || value > 4) {
            throw new GuitarProFormatException("Bad duration " + value);
        }
        int divisor = 1;
        // Bit 0x20 brings a tuplet divisor in 0..16; without it the divisor is 1.
        if ((flags & 0x20) != 0) {
            divisor = readInt();
            if (divisor < 0 || divisor > 16) {
                throw new GuitarProFormatException("Bad tuplet " + divisor);
            }
        }
        Duration duration = new Duration(1 << (value + 2), (flags & 0x01) != 0, divisor);
        // The optional blocks follow in a fixed order by flag bit, and each must be read or
        // skipped in that order.
        if ((flags & 0x02) != 0) {
            skipChord();
        }
        if ((flags & 0x04) != 0) {
            skipStrings(1); // text
        }
        if ((flags & 0x08) != 0) {
            skipBeatEffects();
        }
        if ((flags & 0x10) != 0) {
            readMixTableChange(barIndex);
        }
        // The mask puts string 1 at bit 0x40 down to string 7 at bit 0x01. A note on a string the
        // track lacks is still read, to keep the cursor right, but is not kept.
        int mask = readUnsignedByte();
        List<Note> notes = new ArrayList<>();
        for (int string = 1; string <= MAX_STRINGS; string++) {
            if ((mask & (1 << (7 - string))) != 0) {
                Note note = readNote(string);
                if (string <= track.countStrings()) {
                    notes.add(note);
                }
            }
        }
        // Version 5 beats end with a 16-bit flag word, and bit 0x0800 adds one more byte.
        if (major >= 5 && (readShort() & 0x0800) != 0) {
            skip(1); // secondary beam break
        }
        return new Beat(duration, notes, rest);
    }

    private Note readNote(int string) throws IOException {
        int flags = readUnsignedByte();
        // Without bit 0x20 the note is a plain one and its fret stays 0.
        int type = 1;
        if ((flags & 0x20) != 0) {
            type = readUnsignedByte(); // 1 = normal, 2 = tied, 3 = dead
        }
        // Bit 0x01 takes two bytes in versions 3 and 4 but an 8-byte double in version 5, further
        // down.
        if (major < 5 && (flags & 0x01) != 0) {
            skip(2); // own duration and tuplet
        }
        if ((flags & 0x10) != 0) {
            skip(1); // dynamic
        }
        int fret = 0;
        if ((flags & 0x20) != 0) {
            fret = readByte();
        }
        if ((flags & 0x80) != 0) {
            skip(2); // left and right hand fingering
        }
        if (major >= 5) {
            if ((flags & 0x01) != 0) {
                skip(8); // duration percent (double)
            }
            skip(1); // second flags
        }
        if ((flags & 0x08) != 0) {
            skipNoteEffects();
        }
        // Type 2 marks a tied note; type 3 and bit 0x04 go into the note's effect.
        return new Note(string, fret, type == 2, new NoteEffect(type == 3, (flags & 0x04) != 0));
    }

    private void skipNoteEffects() throws IOException {
        int flags1 = readUnsignedByte();
        // Version 3 has only the first flag byte; taking the second as 0 skips every flags2 block.
        int flags2 = major >= 4 ? readUnsignedByte() : 0;
        if ((flags1 & 0x01) != 0) {
            skipBend();
        }
        if ((flags1 & 0x10) != 0) {
            // A grace note has one more byte in version 5.
            skip(major >= 5 ? 5 : 4); // grace note
        }
        if ((flags2 & 0x04) != 0) {
            skip(1); // tremolo picking
        }
        if ((flags2 & 0x08) != 0) {
            skip(1); // slide
        }
        if ((flags2 & 0x10) != 0) {
            // Only version 5 stores extra bytes, and only for harmonic types 2 and 3; other types,
            // and every type in older files, have nothing after this byte.
            int harmonic = readUnsignedByte();
            if (major >= 5 && harmonic == 2) {
                skip(3); // artificial: semitone, accidental, octave
            } else if (major >= 5 && harmonic == 3) {
                skip(1); // tapped: fret
            }
        }
        if ((flags2 & 0x20) != 0) {
            skip(2); // trill fret and period
        }
    }

    private void skipBeatEffects() throws IOException {
        int flags1 = readUnsignedByte();
        // Version 3 has one flag byte and a fixed five-byte tremolo or slap block; versions 4 and
        // 5 add a second flag byte and store the tremolo bar as a bend.
        if (major < 4) {
            if ((flags1 & 0x20) != 0) {
                skip(1 + 4); // tremolo bar or tapping/slapping/popping, value
            }
            if ((flags1 & 0x40) != 0) {
                skip(2); // stroke
            }
            return;
        }
        int flags2 = readUnsignedByte();
        if ((flags1 & 0x20) != 0) {
            skip(1); // tapping, slapping, popping
        }
        if ((flags2 & 0x04) != 0) {
            skipBend(); // tremolo bar
        }
        if ((flags1 & 0x40) != 0) {
            skip(2); // stroke
        }
        if ((flags2 & 0x02) != 0) {
            skip(1); // pick stroke
        }
    }

    private void skipBend() throws IOException {
        skip(1 + 4); // type, value
        // A type byte and a value int, then up to 100 points of 9 bytes each: 3 points skip 27
        // bytes.
        skip(count(readInt(), 100, "bend point") * 9); // position, value, vibrato
    }

    private void skipChord() throws IOException {
        // Bit 0x01 of the chord header picks the fixed-size layout, whose size depends on the
        // version; otherwise a name and, when the next int is non-zero, six fret ints follow.
        if ((readUnsignedByte() & 0x01) == 0) {
            skipStrings(1); // name
            if (readInt() != 0) {
                skip(6 * 4); // frets
            }
        } else {
            skip(major >= 4 ? 106 : 124);
        }
    }

    private void readMixTableChange(int barIndex) throws IOException {
        skip(1); // instrument
        if (major >= 5) {
            skip(16); // RSE instrument
        }
        int changes = 0;
        for (int i = 0; i < 6; i++) {
            // Each of the six settings is a signed byte, negative meaning unchanged; only changed
            // settings get a transition byte later, so setting volume and reverb gives changes = 2
            // and two bytes skipped.
            if (readByte() >= 0) { // volume, balance, chorus, reverb, phaser, tremolo
                changes++;
            }
        }
        if (major >= 5) {
            skipStrings(1); // tempo name
        }
        int tempo = readInt();
        skip(changes); // transition durations
        // A negative tempo means no change and has no transition bytes; 0 is read but not
        // recorded. With several changes in one bar the last one wins.
        if (tempo >= 0) {
            skip(gp510 ? 2 : 1); // transition duration, hide tempo
            if (tempo > 0) {
                tempoChanges[barIndex] = tempo;
            }
        }
        if (major >= 4) {
            skip(1); // apply to all tracks flags
        }
        if (major >= 5) {
            skip(1); // wah
            if (gp510) {
                skipStrings(2); // RSE effect, effect category
            }
        }
    }

    // Primitives: little-endian numbers and the format's three kinds of string.

    private int remaining() {
        return data.length - pos;
    }

    private void need(int n) throws GuitarProFormatException {
        // Guards every read: a negative size or one past the end throws instead of indexing
        // outside the array.
        if (n < 0 || n > remaining()) {
            throw new GuitarProFormatException("Unexpected end of file at offset " + pos);
        }
    }

    private void skip(int n) throws IOException {
        need(n);
        pos += n;
    }

    private byte[] bytes(int n) throws IOException {
        need(n);
        byte[] result = new byte[n];
        System.arraycopy(data, pos, result, 0, n);
        pos += n;
        return result;
    }

    private int readByte() throws IOException {
        need(1);
        // Sign-extended, so 0xFF reads as -1; the negative tests on volumes, mix settings and
        // durations depend on this.
        return data[pos++];
    }

    private int readUnsignedByte() throws IOException {
        return readByte() & 0xFF;
    }

    private int readShort() throws IOException {
        need(2);
        // Little-endian; the high byte is sign-extended, which the bit test in readBeat does not
        // affect.
        int value = (data[pos] & 0xFF) | (data[pos + 1] << 8);
        pos += 2;
        return value;
    }

    private int readInt() throws IOException {
        need(4);
        // Little-endian: the bytes 10 27 00 00 (hex) read as 10000.
        int value = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8
                | (data[pos + 2] & 0xFF) << 16 | data[pos + 3] << 24;
        pos += 4;
        return value;
    }

    /**
     * Bounds a count taken from the file, so a corrupt value fails with a message instead of
     * causing a huge allocation or loop.
     */
    private static int count(int value, int max, String what) throws GuitarProFormatException {
        if (value < 0 || value > max) {
            throw new GuitarProFormatException("Bad " + what + " count " + value);
        }
        return value;
    }

    /** A length byte followed by a field of {@code size} bytes. */
    private String readByteSizeString(int size) throws IOException {
        int length = readUnsignedByte();
        byte[] field = bytes(size);
        // The whole field is consumed even when the length is shorter, and a length over size is
        // cut to size.
        return new String(field, 0, Math.min(length, size), StandardCharsets.ISO_8859_1);
    }

    /** An int giving the field size, then a length byte and the characters. */
    private String readIntByteSizeString() throws IOException {
        // The size counts the length byte too: size 6 with length 5 gives five characters. Size 0
        // means an empty string with no length byte.
        int size = count(readInt(), remaining(), "string length");
        if (size == 0) {
            return "";
        }
        int length = readUnsignedByte();
        byte[] field = bytes(size - 1);
        return new String(field, 0, Math.min(length, size - 1), StandardCharsets.ISO_8859_1);
    }

    private void skipStrings(int n) throws IOException {
        // Skips by parsing, since each string's size is known only from its own header.
        for (int i = 0; i < n; i++) {
            readIntByteSizeString();
        }
    }
}
