/*
 * Binds shop items to rows inflated from the given layout, reusing recycled rows. Each row shows
 * the item's icon, title and description, plus a state text. The state comes from the item's own
 * flag or from the preference flag named by PurchaseFlowListener.preferenceFor, which is read from
 * "guitartabviewersettings" every time a row is drawn.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.billing.PurchaseFlowListener;
import eu.norveto.sgptviewer.iu.start.callbacks.ShopHost;

import java.util.List;

/**
 * Rows of the shop. An item shows as bought when the host said so or once its purchase is saved
 * (preference is_&lt;sku&gt;), so a refresh shows a purchase made on this screen.
 */
public class ShopAdapter extends ArrayAdapter<PurchaseItem> {

    private final Activity activity;
    private final int layout;
    private final SharedPreferences preferences;

    public ShopAdapter(Activity activity, ShopHost host, int layout, List<PurchaseItem> items) {
        super(activity, layout, items);
        this.activity = activity;
        this.layout = layout;
        preferences = activity.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout must contain the views icon, title, desc and purchase_state; a recycled row
        // has all four overwritten.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        PurchaseItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getIconRes());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.desc)).setText(item.getDescription());
        // Either source is enough to show the item as bought. For example, the adfree_user item
        // reads its flag from is_addfree_user.
        boolean purchased = item.isPurchased() || preferences.getBoolean(PurchaseFlowListener.preferenceFor(item.getSku()), false);
        ((TextView) row.findViewById(R.id.purchase_state)).setText(purchased ? R.string.shop_purchased : R.string.shop_buy);
        return row;
    }
}
