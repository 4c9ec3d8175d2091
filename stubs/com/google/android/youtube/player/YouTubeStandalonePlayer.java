// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (not served here): a plain VIEW intent.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {}

    public static Intent createVideoIntent(Activity activity, String devKey, String videoId,
            int startMs, boolean autoplay, boolean lightbox) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .putExtra("devKey", devKey).putExtra("videoId", videoId)
                .putExtra("startMs", startMs).putExtra("autoplay", autoplay)
                .putExtra("lightbox", lightbox);
    }
}
