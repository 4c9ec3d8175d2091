/*
 * Reads a tab from an InputStream and derives OpenTask's path and display name from the optional
 * name given at construction.
 */
package eu.norveto.sgptviewer.util.tasks;

import android.app.Activity;
import android.view.View;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;
import eu.norveto.sgptviewer.util.session.SessionManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a downloaded tab. A URL name is recorded as a remote file ("http://" kept as "/http:/",
 * the form the file index uses); a stream with no name comes from Google Drive.
 */
public class StreamOpenTask extends OpenTask<InputStream> {

    private final String name;

    public StreamOpenTask(Activity activity, SessionManager sessionManager, View progressView, String name) {
        super(activity, sessionManager, progressView);
        this.name = name;
    }

    @Override
    Tablature read(InputStream source) throws IOException {
        try {
            return GuitarProReader.read(source);
        } finally {
            // Closes the stream whether parsing succeeded or threw.
            source.close();
        }
    }

    @Override
    String getPath() {
        return name == null ? null : name.replace("http://", "/http:/");
    }

    @Override
    String getName() {
        // Takes the text after the last slash, "x.gp5" in the example above; with no slash,
        // lastIndexOf gives -1 and the whole name is kept.
        return name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
    }
}
