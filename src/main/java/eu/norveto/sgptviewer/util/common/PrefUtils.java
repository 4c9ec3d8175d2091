/*
 * Static helpers for a call counter kept in SharedPreferences and for turning a picked image into
 * a cover file. getPathFromIntent resolves the picked URI to a path, prepareCoverFile copies that
 * path into a fresh temporary file, and copy does the byte transfer for it.
 */
package eu.norveto.sgptviewer.util.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Preference counters and the file handling of a picked cover image.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    /**
     * Counts one more call under key and tells whether the count had already reached limit. The
     * stored number may be an int or a long; any other value (a time stamp such as the one the
     * rate prompt stores on "later") counts as reached.
     */
    public static boolean checkCounter(SharedPreferences prefs, String key, int limit) {
        // getAll reads an int or a long without the ClassCastException that getLong would throw on
        // an int value.
        Object stored = prefs.getAll().get(key);
        // A missing key or a non-number value starts at 0, while a long time stamp is a Number
        // whose huge value passes any limit.
        long count = stored instanceof Number ? ((Number) stored).longValue() : 0;
        // commit writes synchronously and always stores a long, replacing an int value.
        prefs.edit().putLong(key, count + 1).commit();
        // With limit 3, successive calls see 0, 1, 2 and 3 and return false, false, false and
        // true; every later call returns true because the count keeps growing.
        return count >= limit;
    }

    /**
     * The file path of the content or file URI an intent carries (a picked image), or null.
     */
    public static String getPathFromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path. Any other scheme is queried for the MediaStore DATA
        // column, and a provider that returns no cursor or no row gives null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Copies the picked image to a temporary file under GTV/covers, which the cover flow may move
     * or delete, and returns its path; null when it cannot be copied.
     */
    public static String prepareCoverFile(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), "GTV/covers");
        dir.mkdirs();
        // The time stamp in the name keeps successive copies from replacing one another.
        File tmp = new File(dir, "tmp_" + System.currentTimeMillis() + ".jpg");
        try {
            copy(new FileInputStream(path), tmp);
            return tmp.getPath();
        } catch (IOException e) {
            Log.e("GTV", "cannot copy cover " + path, e);
            return null;
        }
    }

    /** Writes the stream to the file and closes both. */
    public static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
