/*
 * Turns a drawer row click into a one-based showFragment call on the fragment's callbacks, then
 * marks that row checked so the list shows the current selection.
 */
package eu.norveto.sgptviewer.ui.start;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    
    final DrawerFragment fragment;

    DrawerItemClickListener(DrawerFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           fragment.callbacks.showFragment(position+1);
           fragment.listView.setItemChecked(position, true);
    }
}
