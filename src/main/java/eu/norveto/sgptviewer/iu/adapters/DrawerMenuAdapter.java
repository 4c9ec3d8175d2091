/*
 * Builds the navigation drawer rows: an icon, a title and a "new" badge that only the shop row can
 * show. getView inflates item_menu_drawer when no row is recycled, attaches a BadgeView to the
 * row's main layout once, and caches the views in a DrawerMenuViewHolder kept as the row's tag.
 * Each call then sets the item's icon and title and shows or hides the badge from a stored
 * preference.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.DrawerCallbacks;

import java.util.List;

public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuItem> {

    private Activity activity;
    private DrawerCallbacks drawerCallbacks;

    public DrawerMenuAdapter(Activity activity, DrawerCallbacks drawerCallbacks, int layoutResId, List<DrawerMenuItem> list) {
        super(activity, layoutResId, list);
        this.activity = activity;
        this.drawerCallbacks = drawerCallbacks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerMenuViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The layout id given to the constructor reaches only ArrayAdapter; rows here always
            // come from item_menu_drawer.
            convertView = inflater.inflate(R.layout.item_menu_drawer, parent, false);

            holder = new DrawerMenuViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.badge = new BadgeView(activity, holder.layout);
            holder.badge.setBackgroundResource(R.color.holo_blue_dark);
            holder.badge.setTextColor(Color.BLACK);
            holder.badge.setText(R.string.badger_new);

            convertView.setTag(holder);
        } else {
            holder = (DrawerMenuViewHolder) convertView.getTag();
        }

        final DrawerMenuItem item = getItem(position);

        // Icon and title share one try, so a missing icon resource skips the title too and the row
        // keeps what a recycled view showed; the error is only logged.
        try {
            holder.icon.setImageResource(item.getIconRes());
            holder.title.setText(item.getTitle());
        } catch (Resources.NotFoundException ex) {
            Log.e("GVT", "resource not found for element of menu ");
        }

        // The shop row carries the "new" badge until StartActivity expires it.
        if (item.getTitle() == R.string.drawer_menu_shop && activity.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE)
                .getBoolean("badger_purchases_display", true)) {
            // The title is compared as a string resource id, and the preference read defaults to
            // true, so the badge shows until badger_purchases_display is stored as false.
            holder.badge.show();
        } else {
            holder.badge.hide();
        }

        return convertView;
    }
}
