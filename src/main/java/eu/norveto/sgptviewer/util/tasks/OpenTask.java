/*
 * Runs the shared open flow for tab sources. onPreExecute shows an endless progress Crouton, and
 * doInBackground calls the subclass's read on the first parameter. onPostExecute hides the
 * progress and either shows an error, or stores the tab in SessionManager, adds it to the file
 * index and starts TablatureActivity. Subclasses supply read, getPath and getName, and read runs
 * on the worker thread before the other two are called.
 */
package eu.norveto.sgptviewer.util.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.session.SessionManager;

import java.io.IOException;

/**
 * Reads a tab off the UI thread while the progress view shows, then makes it the current
 * tablature, records it in the file index and opens the tablature screen. A file that cannot be
 * read shows an error and opens nothing.
 */
abstract class OpenTask<P> extends AsyncTask<P, Void, Tablature> {

    private final Activity activity;
    private final SessionManager sessionManager;
    private final View progressView;
    /**
     * Null when no progress view was given.
     */
    private Crouton crouton;

    OpenTask(Activity activity, SessionManager sessionManager, View progressView) {
        this.activity = activity;
        this.sessionManager = sessionManager;
        this.progressView = progressView;
    }

    /** Reads the song from the task's parameter. */
    abstract Tablature read(P source) throws IOException;

    /** Path recorded in the file index and handed to the tablature screen, or null for none. */
    abstract String getPath();

    /** Name shown in the error message. */
    abstract String getName();

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            crouton = Crouton.make(activity, progressView)
                    .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
            crouton.show();
        }
    }

    @SafeVarargs
    @Override
    protected final Tablature doInBackground(P... params) {
        try {
            // Only the first parameter is read; any further ones are ignored.
            return read(params[0]);
        } catch (IOException e) {
            Log.e("GTV", "cannot open " + getName(), e);
            // Null marks the failure for onPostExecute; only IOException is caught here.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Tablature tablature) {
        if (crouton != null) {
            Crouton.hide(crouton);
        }
        if (tablature == null) {
            Crouton.makeText(activity, getName() + " " + activity.getString(R.string.act_start_file_error), Style.ALERT).show();
            return;
        }
        // Stored before the activity starts, so the tablature screen finds it in SessionManager.
        sessionManager.setCurrentTablature(tablature);
        String path = getPath();
        if (path != null) {
            // The fourth argument is 1 for paths in the "/http:/" form, such as
            // "/http:/site/a.gp5", and 0 for all others.
            AllFilesManager.getInstance(activity).addFile(path, tablature.getTitle(), tablature.getArtist(),
                    path.startsWith("/http:/") ? 1 : 0, true);
        }
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".TablatureActivity");
        intent.putExtra("file_to_open", path);
        // A null path is the case flagged as Google Drive, and it is still passed along as null.
        intent.putExtra("file_to_open_is_gdrive", path == null);
        activity.startActivity(intent);
    }
}
