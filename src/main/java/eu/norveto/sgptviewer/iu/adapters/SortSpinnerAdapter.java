/*
 * Shows each sort order in a spinner as an icon only: the items are drawable ids, set on the
 * layout's sort_icon view.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import eu.norveto.sgptviewer.R;

import java.util.List;

/**
 * Spinner of search sort orders, one icon (a drawable id) per order.
 */
public class SortSpinnerAdapter extends ArrayAdapter<Integer> {

    private final Activity activity;
    private final int layoutResId;

    public SortSpinnerAdapter(Activity activity, int layoutResId, List<Integer> icons) {
        super(activity, layoutResId, icons);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and only the icon is replaced.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.sort_icon)).setImageResource(getItem(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
