// Stand-in for Google Analytics v2's EasyTracker (not served here): records nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    private EasyTracker() {}

    /** getInstance() */
    public static EasyTracker a() { return INSTANCE; }
    /** getTracker() */
    public static Tracker b() { return TRACKER; }
    public static Tracker getTracker() { return TRACKER; }

    /** setContext(Context) */
    public void a(Context context) {}
    /** activityStart(Activity) */
    public void a(Activity activity) {}
    /** activityStop(Activity) */
    public void b(Activity activity) {}
}
