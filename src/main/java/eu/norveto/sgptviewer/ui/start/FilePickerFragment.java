/*
 * Browses the device's external storage as a list. open reads a folder into filesList, folders
 * first and then by name ignoring case, shows its path and refreshes the adapter. A tapped folder
 * opens, and a tapped file goes to the host activity. currentDir survives onStop, so coming back
 * reopens the same folder, and dispatchKeyEvent turns back presses into moving up a level until
 * the root.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.FileListHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Browses external storage: folders first, then files, by name. A folder opens, a file is opened
 * as a tab; the back key goes up a folder until the storage root.
 */
public class FilePickerFragment extends ListFragment {

    /**
     * The entries of currentDir in display order; list positions index into it.
     */
    List<File> filesList = new ArrayList<File>();
    Collection<String> selected = new HashSet<String>();
    boolean isMultiChoice = false;
    String[] videoExtensions = {"mp4", "3gp", "avi", "mkv", "webm"};
    String[] imagesExtensions = {"jpg", "jpeg", "png", "gif", "bmp"};

    private File root;
    /**
     * Null only before the first open.
     */
    private File currentDir;
    private TextView pathView;
    private FilePickerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_picker, container, false);
        pathView = (TextView) v.findViewById(R.id.picker_path);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        root = Environment.getExternalStorageDirectory();
        // Made once and reused on later starts; open only refills filesList and notifies the
        // adapter.
        if (adapter == null) {
            adapter = new FilePickerAdapter(this, getActivity(), R.layout.item_file_picker);
            setListAdapter(adapter);
        }
        open(currentDir == null ? root : currentDir);
    }

    private void open(File dir) {
        currentDir = dir;
        // listFiles gives null when the folder cannot be read, and the list is then shown empty.
        File[] files = dir.listFiles();
        filesList.clear();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders sort before files, then names ignoring case: b/, A.txt, a/ become
                    // a/, b/, A.txt.
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            filesList.addAll(Arrays.asList(files));
        }
        pathView.setText(dir.getPath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        File file = filesList.get(position);
        if (file.isDirectory()) {
            open(file);
        } else {
            ((FileListHost) getActivity()).openFile(file);
        }
    }

    /** The back key goes up a folder; other keys, and back at the root, go to the activity. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release but acts only on release, so one press moves
        // up exactly one folder.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && currentDir != null && !currentDir.equals(root)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                open(currentDir.getParentFile());
            }
            return true;
        }
        Activity activity = getActivity();
        // Any other key, and back at the root, is dispatched straight to the activity.
        return event.dispatch(activity, activity.getWindow().getDecorView().getKeyDispatcherState(), activity);
    }

    /** Lower-case extension of a file name, "" when it has none. */
    String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Song.GP5 gives gp5 and archive.tar.gz gives gz; the US locale keeps lower-casing the
        // same on every device.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    void setItemChecked(View row, boolean checked) {
        row.setActivated(checked);
    }
}
