// Stand-in for CommonsWare's cwac-wakeful WakefulIntentService (not served here): a small working version.
package com.commonsware.cwac.wakeful;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

public abstract class WakefulIntentService extends IntentService {
    public interface AlarmListener {
        void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context ctxt);
        void sendWakefulWork(Context ctxt);
        long getMaxAge();
    }

    static final String PREFS = "com.commonsware.cwac.wakeful.WakefulIntentService";
    static final String LAST_ALARM = "lastAlarm";
    static final String LISTENER = "listener";
    private static PowerManager.WakeLock lock;

    public WakefulIntentService(String name) { super(name); }

    protected abstract void doWakefulWork(Intent intent);

    static synchronized PowerManager.WakeLock getLock(Context ctxt) {
        if (lock == null) {
            PowerManager pm = (PowerManager) ctxt.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PREFS);
        }
        return lock;
    }

    static SharedPreferences prefs(Context ctxt) { return ctxt.getSharedPreferences(PREFS, Context.MODE_PRIVATE); }

    /**
     * Only the Class form exists here; cwac-wakeful also has a sendWakefulWork that takes an
     * Intent.
     */
    public static void sendWakefulWork(Context ctxt, Class<?> serviceClass) {
        PowerManager.WakeLock l = getLock(ctxt);
        l.acquire();
        try {
            ctxt.startService(new Intent(ctxt, serviceClass));
        } catch (RuntimeException e) {
            l.release();
            throw e;
        }
    }

    /** Schedules the listener's alarm unless (without force) one was scheduled or fired within getMaxAge(). */
    public static void scheduleAlarms(AlarmListener listener, Context ctxt, boolean force) {
        long last = prefs(ctxt).getLong(LAST_ALARM, 0), now = System.currentTimeMillis();
        if (!force && last > 0 && now - last <= listener.getMaxAge()) return;
        Intent i = new Intent(ctxt, AlarmReceiver.class).putExtra(LISTENER, listener.getClass().getName());
        PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        listener.scheduleAlarms((AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE), pi, ctxt);
        prefs(ctxt).edit().putLong(LAST_ALARM, now).commit();
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock l = getLock(this);
            if (l.isHeld()) l.release();
        }
    }
}
