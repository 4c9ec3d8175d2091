// Stand-in for Facebook-style sharing (not served here): records each post instead of sending it.
package com.facebook.share;

import java.util.ArrayList;
import java.util.List;

public final class ShareStandIn {
    private static final List<String> POSTS = new ArrayList<String>();

    private ShareStandIn() {}

    /** Records the post; returns false for an empty one. */
    public static synchronized boolean post(String message) {
        if (message == null || message.isEmpty()) {
            return false;
        }
        POSTS.add(message);
        return true;
    }

    public static synchronized List<String> getPosts() {
        return new ArrayList<String>(POSTS);
    }
}
