/*
 * Implements the alarm hooks of WakefulIntentService. scheduleAlarms registers one repeating daily
 * alarm. Each time it fires, sendWakefulWork reads the app's preferences and posts a single
 * notification that opens the start screen. The check is against the start of the current local
 * day, so any visit recorded since midnight suppresses that day's reminder.
 */
package eu.norveto.sgptviewer.util.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.commonsware.cwac.wakeful.WakefulIntentService;

import eu.norveto.sgptviewer.R;

import java.util.Calendar;

/**
 * The daily alarm: reminds the user with a notification when notifications are on ("show_notifs")
 * and the app was not opened today ("lastvisit").
 */
public class DailyListener implements WakefulIntentService.AlarmListener {

    /**
     * Posting again under the same id replaces an earlier reminder instead of adding a second one.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context ctxt) {
        // The first firing is one day from now, then roughly daily after that. The alarm is
        // inexact so the system may batch it, and RTC does not wake a sleeping device.
        mgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    public void sendWakefulWork(Context ctxt) {
        SharedPreferences prefs = ctxt.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        // Truncates now to local midnight. For example, at 18:30 the bound becomes 00:00 of the
        // same day, and a lastvisit at 09:00 lies above it, so nothing is shown.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Missing keys default to notifications on and a last visit at 0, so a fresh install gets
        // the reminder.
        if (!prefs.getBoolean("show_notifs", true) || prefs.getLong("lastvisit", 0) >= today.getTimeInMillis()) {
            return;
        }
        NotificationManager manager = (NotificationManager) ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recent Android versions require FLAG_IMMUTABLE on PendingIntents; FLAG_UPDATE_CURRENT
        // reuses the one intent across days.
        PendingIntent open = PendingIntent.getActivity(ctxt, 0, new Intent().setClassName(ctxt, ctxt.getPackageName() + ".StartActivity"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel; creating the same "daily" channel on
            // later runs does not add a new one.
            manager.createNotificationChannel(new NotificationChannel("daily", ctxt.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctxt, "daily");
        } else {
            builder = new Notification.Builder(ctxt);
        }
        builder.setSmallIcon(R.drawable.ic_recent)
                .setContentTitle(ctxt.getString(R.string.notif_daily_title))
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public long getMaxAge() {
        // Two days in ms: 2 × 86,400,000 = 172,800,000, twice the repeat interval.
        return AlarmManager.INTERVAL_DAY * 2;
    }
}
