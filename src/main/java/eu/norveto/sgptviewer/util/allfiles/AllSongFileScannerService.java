/*
 * Indexes Guitar Pro files. scan starts one worker thread that walks external storage depth-first,
 * parses every .gp3, .gp4 or .gp5 file with GuitarProReader and records its title and artist
 * through AllFilesManager.addFile. Progress and the final count are posted to the main thread
 * through one Handler, so the listener may touch views. The scanning flag allows one scan at a
 * time, and clients reach scan by binding and calling ScannerBinder.getService.
 */
package eu.norveto.sgptviewer.util.allfiles;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Finds the Guitar Pro files on external storage, reads each one's title and artist and puts them
 * in the file index. The walk runs on its own thread; the listener hears on the main thread.
 */
public class AllSongFileScannerService extends Service {

    /** Hears the scan's progress. */
    public interface ScanListener {
        void onFileFound(int count, String path);

        void onScanFinished(int count);
    }

    private final ScannerBinder binder = new ScannerBinder(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the worker thread and read on the main thread, hence volatile.
     */
    private volatile boolean scanning;
    /**
     * Touched only by the worker during a scan; each post copies it into found, so the listener
     * sees the value at that moment.
     */
    private int count;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Starts a scan of external storage unless one is running. */
    public void scan(final ScanListener listener) {
        // A call made while a scan runs returns at once, and its listener hears nothing.
        if (scanning) {
            return;
        }
        scanning = true;
        count = 0;
        final File root = Environment.getExternalStorageDirectory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    walk(root, listener);
                } finally {
                    // Placed in finally, so a runtime exception in the walk still clears the flag
                    // and reports the count. The flag is cleared before the post, so
                    // onScanFinished may start a new scan.
                    scanning = false;
                    final int found = count;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScanFinished(found);
                        }
                    });
                }
            }
        }, "file-scanner").start();
    }

    private void walk(File dir, final ScanListener listener) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, listener);
            } else if (file.getName().toLowerCase(Locale.US).matches(".*\\.gp[345]")) {
                try {
                    Tablature tab = GuitarProReader.read(file);
                    String title = tab.getTitle() == null || tab.getTitle().trim().isEmpty() ? file.getName() : tab.getTitle();
                    String artist = tab.getArtist() == null || tab.getArtist().trim().isEmpty() ? "Undefined" : tab.getArtist();
                    // Type 0 and opened false: a scanned file is indexed as local without entering
                    // the history, and an existing row keeps its history time.
                    AllFilesManager.getInstance(this).addFile(file.getPath(), title, artist, 0, false);
                } catch (IOException e) {
                    Log.w("GTV", "skipped " + file, e);
                    // Unreadable files are logged and are neither counted nor reported.
                    continue;
                }
                final int found = ++count;
                final String path = file.getPath();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFileFound(found, path);
                    }
                });
            }
        }
    }
}
