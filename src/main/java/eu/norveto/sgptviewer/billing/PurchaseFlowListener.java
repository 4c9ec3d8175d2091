/*
 * Reacts to the end of a purchase flow. Any failure, including a cancelled purchase, shows an
 * alert and saves nothing. A success sets the item's boolean flag in the preferences and refreshes
 * the shop list, whose adapter reads the same flag.
 */
package eu.norveto.sgptviewer.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;

/**
 * Saves a bought item under the preference the app reads for it and shows it bought in the shop.
 */
public class PurchaseFlowListener {

    private final Activity activity;
    private final SharedPreferences preferences;
    private final PurchaseFragment fragment;

    public PurchaseFlowListener(Activity activity, SharedPreferences preferences, PurchaseFragment fragment) {
        this.activity = activity;
        this.preferences = preferences;
        this.fragment = fragment;
    }

    /** The flag of an item: is_&lt;sku&gt;, but the ad-free one is stored as is_addfree_user. */
    public static String preferenceFor(String sku) {
        return "adfree_user".equals(sku) ? "is_addfree_user" : "is_" + sku;
    }

    public void onPurchaseFinished(PurchaseResult result, String sku) {
        if (result.isFailure()) {
            Log.d("PurchaseFlowListener", "Purchase of " + sku + " failed: " + result);
            Crouton.makeText(activity, R.string.billing_purchase_failed, Style.ALERT).show();
            return;
        }
        // Written before the list refresh, so the redrawn row reads the item as bought.
        preferences.edit().putBoolean(preferenceFor(sku), true).commit();
        fragment.refreshList();
    }
}
