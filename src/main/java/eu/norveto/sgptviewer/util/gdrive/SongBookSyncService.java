/*
 * Keeps one SongBookSyncAdapter per process in a static field, created under a lock by the first
 * onCreate, and returns that adapter's binder to every bind.
 */
package eu.norveto.sgptviewer.util.gdrive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the song book sync adapter to the system's sync manager.
 */
public class SongBookSyncService extends Service {

    private static final Object lock = new Object();
    private static SongBookSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (lock) {
            if (syncAdapter == null) {
                // The adapter is built with the application context, since it lives in a static
                // field that outlives this service instance.
                syncAdapter = new SongBookSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
