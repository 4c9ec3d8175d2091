// Stand-in for cwac-wakeful's alarm receiver (not served here): re-creates the listener and hands it the work.
package com.commonsware.cwac.wakeful;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctxt, Intent intent) {
        // Here the listener comes from an extra; cwac-wakeful reads it from the receiver's
        // manifest meta-data.
        String name = intent.getStringExtra(WakefulIntentService.LISTENER);
        WakefulIntentService.AlarmListener listener;
        try {
            listener = (WakefulIntentService.AlarmListener) Class.forName(name).newInstance();
        } catch (Exception e) {
            Log.e("AlarmReceiver", "cannot create alarm listener " + name, e);
            return;
        }
        WakefulIntentService.prefs(ctxt).edit()
                .putLong(WakefulIntentService.LAST_ALARM, System.currentTimeMillis()).commit();
        listener.sendWakefulWork(ctxt);
    }
}
