/*
 * A support fragment with no view of its own, since onCreateView is not overridden, created
 * through a static factory.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.support.v4.app.Fragment;

/**
 * List widget of the tablature screen; the screen only builds it.
 */
public class NewTablatureListWidget extends Fragment {

    public static NewTablatureListWidget newInstance() {
        return new NewTablatureListWidget();
    }
}
