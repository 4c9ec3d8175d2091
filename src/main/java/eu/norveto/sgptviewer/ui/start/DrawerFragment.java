/*
 * Builds the start screen's navigation drawer: a list of nine icon-and-label menu rows plus a
 * header image fetched from the site with ImageLoader. The host activity must implement
 * DrawerCallbacks. onAttach stores it before onCreateView hands it to the menu adapter.
 * DrawerItemClickListener later reads the package-visible listView and callbacks fields to report
 * clicks.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eu.norveto.sgptviewer.Constants;
import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.DrawerMenuItem;
import eu.norveto.sgptviewer.iu.adapters.DrawerMenuAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.DrawerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends Fragment {
    ListView listView;
    DrawerCallbacks callbacks;

    /**
     * Row order is the contract with clicks, since DrawerItemClickListener reports position plus
     * one. The recent row gives 1 and the settings row, at position 8, gives 9, so inserting or
     * moving a row renumbers every row after it.
     */
    private ListAdapter createMenuAdapter() {
        List<DrawerMenuItem> items = new ArrayList<>();
        
        items.add(new DrawerMenuItem(R.drawable.ic_recent, R.string.drawer_menu_recent));
        items.add(new DrawerMenuItem(R.drawable.ic_favorite_fragment, R.string.drawer_menu_favorites));
        items.add(new DrawerMenuItem(R.drawable.ic_search, R.string.drawer_menu_search));
        items.add(new DrawerMenuItem(R.drawable.ic_menu_sbook, R.string.drawer_menu_all));
        items.add(new DrawerMenuItem(R.drawable.ic_menu_open, R.string.drawer_menu_open));
        items.add(new DrawerMenuItem(R.drawable.ic_gdrive, R.string.drawer_menu_gdrive));
        items.add(new DrawerMenuItem(R.drawable.ic_menu_shop, R.string.drawer_menu_shop));
        items.add(new DrawerMenuItem(R.drawable.ic_menu_language, R.string.drawer_menu_language));
        items.add(new DrawerMenuItem(R.drawable.ic_menu_setting_start_drawer, R.string.frag_tabdrawer_settings));

        return new DrawerMenuAdapter(getActivity(), callbacks, R.layout.item_menu_drawer, items);
    }
    
    /**
     * Displays the site's header image (path act_start_header_link) in header_drawable.
     */
    private void loadHeaderImage(View parent){
        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        String link = Constants.siteUrl() + getResources().getString(R.string.act_start_header_link);
        ImageLoader.getInstance().displayImage(link, (ImageView)parent.findViewById(R.id.header_drawable), options);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement DrawerCallbacks.
        callbacks = (DrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drawer_start, container, false);
        listView = (ListView) v.findViewById(R.id.left_drawer_list);
        // createMenuAdapter reads callbacks, which onAttach has already set because attaching
        // happens before view creation.
        listView.setAdapter(createMenuAdapter());
        listView.setOnItemClickListener(new DrawerItemClickListener(this));
        
        loadHeaderImage(v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach so the fragment does not keep the
        // detached activity.
        callbacks = null;
    }

}
