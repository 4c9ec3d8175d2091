/*
 * Shows a file count and the last path found while the host's scanner service runs, with this
 * fragment as its listener. Once the scan ends, the host moves on. The activity must implement
 * both ScannerHost and FragmentHost.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.FragmentHost;
import eu.norveto.sgptviewer.iu.start.callbacks.ScannerHost;
import eu.norveto.sgptviewer.util.allfiles.AllSongFileScannerService;

/**
 * Runs the file scanner and shows its progress; when it is done, the song list follows.
 */
public class ScannerFragment extends Fragment implements AllSongFileScannerService.ScanListener {

    private TextView countText;
    private TextView fileText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scanner, container, false);
        countText = (TextView) v.findViewById(R.id.scan_count);
        fileText = (TextView) v.findViewById(R.id.scan_file);
        return v;
    }

    @Override
    public void onStart() {
        // Each start asks the host's scanner service to scan again, reporting to this fragment.
        super.onStart();
        ((ScannerHost) getActivity()).getScannerService().scan(this);
    }

    @Override
    public void onFileFound(int count, String path) {
        // Progress may arrive before the views exist; it is then ignored.
        if (countText != null) {
            countText.setText(String.valueOf(count));
            fileText.setText(path);
        }
    }

    @Override
    public void onScanFinished(int count) {
        Activity activity = getActivity();
        // The host is told to move on only while the fragment is attached and resumed; otherwise
        // the finish is dropped.
        if (activity != null && isResumed()) {
            ((FragmentHost) activity).showFragmentAnimated();
        }
    }
}
