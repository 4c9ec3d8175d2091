// Stand-in for Google Analytics v2's Tracker (not served here): sends nothing.
package com.google.analytics.tracking.android;

public final class Tracker {
    Tracker() {}

    /** sendSocial(network, action, target) */
    public void a(String network, String action, String target) {}
    public void sendSocial(String network, String action, String target) {}
    /** sendEvent(category, action, label, value) */
    public void a(String category, String action, String label, Long value) {}
}
