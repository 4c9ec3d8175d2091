/*
 * One MIDI channel of the song, holding a program and a volume.
 */
package eu.norveto.sgptviewer.model;

/** One entry of the song's MIDI channel table: program and volume (0..127). */
public class Channel {

    private final int program;
    /**
     * Not final: setVolume changes it in place for every holder of this channel.
     */
    private short volume;

    public Channel(int program, short volume) {
        this.program = program;
        this.volume = volume;
    }

    public int getProgram() {
        return program;
    }

    public short getVolume() {
        return volume;
    }

    public void setVolume(short volume) {
        this.volume = volume;
    }
}
