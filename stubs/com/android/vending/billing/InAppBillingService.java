// Stand-in for Google Play's in-app billing service (IInAppBillingService, API 3; not served here): it answers unpaid, owning nothing, and its purchase screen (BuyActivity) cancels; only a test's call to markPaid(sku) makes an item paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class InAppBillingService {

    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** For tests only: the user has paid for the item. */
    public static void markPaid(String sku) {
        paid.add(sku);
    }

    /** For tests only: every item is unpaid again. */
    public static void reset() {
        paid.clear();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    /**
     * Ignores type and continuationToken and returns every paid item in one bundle with empty
     * signatures; Google Play filters by type, may page with a continuation token and signs each
     * purchase.
     */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        synchronized (paid) {
            for (String sku : paid) {
                skus.add(sku);
                data.add(purchaseData(packageName, sku, ""));
                signatures.add("");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent intent = new Intent(context, BuyActivity.class).putExtra("packageName", packageName)
            .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    static boolean isPaid(String sku) {
        return paid.contains(sku);
    }

    static String purchaseData(String packageName, String sku, String developerPayload) {
        try {
            return new JSONObject().put("packageName", packageName).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", developerPayload).put("purchaseToken", "token-" + sku).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
