/*
 * A static helper that fills a bar-mode spinner from the frag_play_control_modes array, selects
 * the current mode and forwards each pick to the host as a TabViewMode. The play, work and scroll
 * bars each call bind when they start.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureHost;

/**
 * The controls' spinner that swaps the play, work and scroll bars (in TabViewMode order).
 */
final class BarModeSpinner {

    private BarModeSpinner() {}

    static void bind(Spinner spinner, TabViewMode current, final TablatureHost host) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(spinner.getContext(),
                R.array.frag_play_control_modes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Passing false sets the initial row without animation.
        spinner.setSelection(current.ordinal(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes TabViewMode.values(), so the array rows must stay in the
                // enum's declaration order; a row beyond the enum would throw
                // ArrayIndexOutOfBoundsException.
                host.setBarMode(TabViewMode.values()[position]);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
