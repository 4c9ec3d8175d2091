/*
 * Serialises a SparseArray of TranslationEntry into a strings resource file on a worker thread. It
 * reports the file path on the UI thread on success, and a failure message otherwise. Each entry's
 * key is turned back into its resource entry name, so the output uses the same names as the app's
 * own string resources.
 */
package eu.norveto.sgptviewer.util.translation;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes a locale's translation table as an Android strings file, GTV/translations/strings_&lt;locale&gt;.xml
 * on external storage, and shows where it went. Parameter: the locale as text.
 */
public class SaveTranslationTask extends AsyncTask<String, Void, File> {

    private final Activity activity;
    private final SparseArray<TranslationEntry> table;

    public SaveTranslationTask(Activity activity, SparseArray<TranslationEntry> table) {
        this.activity = activity;
        this.table = table;
    }

    @Override
    protected File doInBackground(String... params) {
        File dir = new File(Environment.getExternalStorageDirectory(), "GTV/translations");
        // The result is not checked; if the folder cannot be made, the write below fails and that
        // failure is reported.
        dir.mkdirs();
        // The locale text comes from params[0]: "de" gives strings_de.xml. An existing file is
        // overwritten.
        File file = new File(dir, "strings_" + params[0] + ".xml");
        Resources resources = activity.getResources();
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                // SparseArray iterates in ascending key order, so the output order is the same
                // between runs.
                for (int i = 0; i < table.size(); i++) {
                    TranslationEntry entry = table.valueAt(i);
                    // Entries with no text are left out, so only strings that have a text appear.
                    if (entry.getText() != null) {
                        // The key is a resource id resolved to its entry name: the id of
                        // R.string.app_name gives app_name. htmlEncode escapes <, >, & and quotes
                        // in the text.
                        out.write("    <string name=\"" + resources.getResourceEntryName(entry.getKey()) + "\">"
                                + TextUtils.htmlEncode(entry.getText()) + "</string>\n");
                    }
                }
                out.write("</resources>\n");
            } finally {
                // Closed in finally so the file handle is released even when a write fails.
                out.close();
            }
            return file;
        } catch (IOException | Resources.NotFoundException e) {
            Log.e("GTV", "cannot write translation", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Crouton.makeText(activity, file.getPath(), Style.INFO).show();
        } else {
            Crouton.makeText(activity, R.string.view_translation_failed, Style.ALERT).show();
        }
    }
}
