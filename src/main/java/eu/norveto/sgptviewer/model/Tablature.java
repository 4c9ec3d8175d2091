/*
 * A loaded song: title, artist and album, read-only lists of channels, bars and tracks, and an
 * optional video id set later. The bar, track and channel accessors take 0-based list indexes and
 * throw on a bad one.
 */
package eu.norveto.sgptviewer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A song: its information, MIDI channels, bars and tracks. */
public class Tablature {

    private final String title;
    private final String artist;
    private final String album;
    private final List<Channel> channels;
    private final List<Bar> bars;
    private final List<Track> tracks;
    /**
     * The only mutable field; null or empty means the song has no video.
     */
    private String videoId;

    public Tablature(String title, String artist, String album,
                     List<Channel> channels, List<Bar> bars, List<Track> tracks) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        // Each list is copied, so changes to the caller's lists after construction never reach the
        // song.
        this.channels = Collections.unmodifiableList(new ArrayList<>(channels));
        this.bars = Collections.unmodifiableList(new ArrayList<>(bars));
        this.tracks = Collections.unmodifiableList(new ArrayList<>(tracks));
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public boolean hasVideo() {
        return videoId != null && !videoId.isEmpty();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public Track getTrack(int index) {
        return tracks.get(index);
    }

    public int countTracks() {
        return tracks.size();
    }

    public Bar getBar(int index) {
        return bars.get(index);
    }

    public int countBars() {
        return bars.size();
    }

    public Channel getChannel(int index) {
        // Takes a 0-based list index, while Track.getChannel documents a 1-based one.
        return channels.get(index);
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
