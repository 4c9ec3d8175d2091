/*
 * A support fragment whose only behaviour is launching the standalone YouTube player for a hint
 * video.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.support.v4.app.Fragment;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

/**
 * Toolbar of the tablature screen; its hint is a help video.
 */
public class TablatureToolbar extends Fragment {

    public static TablatureToolbar newInstance() {
        return new TablatureToolbar();
    }

    /** Plays the hint video with the given id. */
    public void showHint(String videoId) {
        // Starts at time 0 with autoplay and lightbox mode on; getActivity must be non-null, so
        // call this only while the fragment is attached.
        startActivity(YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", videoId, 0, true, true));
    }
}
