/*
 * Caches a drawer row's views and the badge built for it, reused while the row is recycled.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

class DrawerMenuViewHolder {
    TextView title;
    ImageView icon;
    LinearLayout layout;
    BadgeView badge;
}
