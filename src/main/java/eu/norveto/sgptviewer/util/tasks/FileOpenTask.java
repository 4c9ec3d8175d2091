/*
 * Reads a tab from a local File with GuitarProReader and supplies OpenTask with the file's path
 * and name.
 */
package eu.norveto.sgptviewer.util.tasks;

import android.app.Activity;
import android.view.View;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;
import eu.norveto.sgptviewer.util.session.SessionManager;

import java.io.File;
import java.io.IOException;

/**
 * Opens a tab file from the device.
 */
public class FileOpenTask extends OpenTask<File> {

    private File file;

    public FileOpenTask(Activity activity, SessionManager sessionManager, View progressView) {
        super(activity, sessionManager, progressView);
    }

    @Override
    Tablature read(File source) throws IOException {
        // Kept for getPath and getName, which OpenTask calls after read has run in doInBackground.
        file = source;
        return GuitarProReader.read(source);
    }

    @Override
    String getPath() {
        // Never null, so local files are always added to the file index.
        return file.getPath();
    }

    @Override
    String getName() {
        return file.getName();
    }
}
