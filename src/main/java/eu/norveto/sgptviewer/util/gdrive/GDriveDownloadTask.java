/*
 * Fetches one Drive file on a background thread, reads it fully into a byte array and passes a
 * stream over those bytes to the callback on the UI thread. Any failure gives a null result.
 * onPostExecute then shows an error message, and it also calls onFileChanged only when the file
 * was not found.
 */
package eu.norveto.sgptviewer.util.gdrive;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.drive.Drive;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads the Drive file params[0] of the account into memory and hands it to the callback.
 */
public class GDriveDownloadTask extends AsyncTask<String, Void, InputStream> {

    private final Activity activity;
    private final String accountName;
    private final GDriveCallback callback;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes the write visible
     * there.
     */
    private boolean fileGone;

    public GDriveDownloadTask(Activity activity, String accountName, GDriveCallback callback) {
        this.activity = activity;
        this.accountName = accountName;
        this.callback = callback;
    }

    @Override
    protected InputStream doInBackground(String... fileIds) {
        try {
            // Reading everything here keeps network I/O off the UI thread, where the callback
            // consumes the in-memory stream.
            InputStream in = new Drive(accountName).download(fileIds[0]);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new ByteArrayInputStream(out.toByteArray());
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            fileGone = true;
        } catch (IOException e) {
            Log.e("GDriveDownloadTask", "Download of " + fileIds[0] + " failed", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(InputStream stream) {
        if (stream != null) {
            callback.onStreamReceived(stream);
            return;
        }
        Crouton.makeText(activity, R.string.frag_gdrive_error_2, Style.ALERT).show();
        if (fileGone) {
            callback.onFileChanged();
        }
    }
}
