// Stand-in for Google Analytics v2's Tracker (not served here): sends nothing.
package com.google.analytics.tracking.android;

public final class Tracker {
    Tracker() {}

    public void sendSocial(String network, String action, String target) {}
    public void sendEvent(String category, String action, String label, Long value) {}
}
