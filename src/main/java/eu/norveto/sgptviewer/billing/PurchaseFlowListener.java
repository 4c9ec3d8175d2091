package eu.norveto.sgptviewer.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;

/**
 * Saves a bought item as the preference is_&lt;sku&gt; and shows it bought in the shop.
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

    public void onPurchaseFinished(PurchaseResult result, String sku) {
        if (result.isFailure()) {
            Log.d("PurchaseFlowListener", "Purchase of " + sku + " failed: " + result);
            Crouton.makeText(activity, R.string.billing_purchase_failed, Style.ALERT).show();
            return;
        }
        preferences.edit().putBoolean("is_" + sku, true).commit();
        fragment.refreshList();
    }
}
