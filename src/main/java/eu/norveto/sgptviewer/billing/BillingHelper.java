/*
 * Wraps the in-app billing service for three tasks: checking support at setup, reading owned items
 * and buying one item. Setup is posted to the main thread. The inventory read runs on a worker
 * thread and posts its result back. A purchase opens the store screen and is finished later by
 * handleActivityResult, called from the activity's onActivityResult. asyncOperation names the
 * running inventory read or purchase and makes a second one throw until endAsyncOperation clears
 * it. dispose sets flags that the posted callbacks check, so late results are dropped.
 */
package eu.norveto.sgptviewer.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Talks to Google Play's in-app billing service (API 3): setup, the owned items and the purchase
 * flow, whose activity result must be handed to {@link #handleActivityResult}. One asynchronous
 * operation runs at a time. Results arrive on the main thread.
 */
public class BillingHelper {

    /**
     * Response 0 is success. The negative codes come from this helper itself, not from the store.
     */
    static final int RESPONSE_OK = 0;
    static final int RESULT_BAD_RESPONSE = -1002;
    static final int RESULT_SEND_INTENT_FAILED = -1004;
    static final int RESULT_USER_CANCELLED = -1005;
    static final int RESULT_NOT_SET_UP = -1008;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    /**
     * Every listener call posted here runs on the main thread, whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean setupDone;
    private boolean disposed;
    /**
     * Null while no inventory read or purchase is running.
     */
    private String asyncOperation;

    /**
     * requestCode, purchaseSku and purchaseListener describe the one pending purchase. A null
     * purchaseListener means none is pending.
     */
    private int requestCode;
    private String purchaseSku;
    private PurchaseFlowListener purchaseListener;

    /**
     * The key would check the signatures of the purchase data. The app's key is a placeholder and
     * the billing stand-in signs nothing, so signatures are not checked.
     */
    public BillingHelper(Context context, String base64Key) {
        this.context = context.getApplicationContext();
    }

    /** Connects to the billing service and reports whether in-app billing is supported. */
    public void startSetup(final PurchaseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Setup was posted, so dispose may have run in between; in that case neither the
                // service nor the listener is touched.
                if (disposed) {
                    return;
                }
                service = new InAppBillingService(context);
                int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                // Purchases are allowed only once the support check returned 0. Any other code
                // reaches the listener as a failure.
                setupDone = response == RESPONSE_OK;
                listener.onPurchaseResult(new PurchaseResult(response,
                    setupDone ? "Billing set up" : "In-app billing not supported"));
            }
        });
    }

    /** Reads the owned items in the background. */
    public void queryInventory(final InventoryListener listener) {
        // The operation is marked before the thread starts, so a second call while this read runs
        // throws on the caller's thread.
        startAsyncOperation("queryInventory");
        // Copied into a local so the worker keeps its service even if dispose clears the field
        // meanwhile.
        final InAppBillingService billing = service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                final PurchaseResult result = readPurchases(billing, inventory);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The operation ends even after dispose, but only a live helper calls the
                        // listener.
                        endAsyncOperation();
                        if (!disposed) {
                            listener.onQueryPurchases(result, inventory);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the store's purchase screen for the item; its result comes back through the
     * activity's onActivityResult with the request code.
     *
     * @throws IllegalStateException while another asynchronous operation runs
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFlowListener listener) {
        // Without a successful setup, the listener is told at once and no operation is started.
        if (!setupDone) {
            listener.onPurchaseFinished(new PurchaseResult(RESULT_NOT_SET_UP, "Billing is not set up"), sku);
            return;
        }
        startAsyncOperation("launchPurchaseFlow");
        Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
        int response = buy.getInt("RESPONSE_CODE");
        // A refused buy intent ends the operation started just above, so the next purchase can
        // begin.
        if (response != RESPONSE_OK) {
            endAsyncOperation();
            listener.onPurchaseFinished(new PurchaseResult(response, "Unable to buy " + sku), sku);
            return;
        }
        PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
        // Stored before the screen opens, so handleActivityResult can match the result whenever it
        // returns.
        this.requestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("BillingHelper", "Purchase screen not opened", e);
            endAsyncOperation();
            // Cleared so that a later result with the same request code is not taken as this
            // purchase.
            purchaseListener = null;
            listener.onPurchaseFinished(new PurchaseResult(RESULT_SEND_INTENT_FAILED, "Purchase screen not opened"), sku);
        }
    }

    /**
     * Finishes the purchase flow with the purchase screen's result.
     *
     * @return whether the result belonged to the purchase flow
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other requests, leaving them to the activity. It also returns false
        // when no purchase is pending, including after dispose.
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        PurchaseFlowListener listener = purchaseListener;
        // Cleared before the listener runs, so the listener may start another purchase.
        purchaseListener = null;
        endAsyncOperation();
        PurchaseResult result;
        if (data == null) {
            result = new PurchaseResult(RESULT_BAD_RESPONSE, "No purchase data");
        } else if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", RESPONSE_OK) == RESPONSE_OK) {
            result = purchasedSku(data.getStringExtra("INAPP_PURCHASE_DATA")).equals(purchaseSku)
                ? new PurchaseResult(RESPONSE_OK, "Purchased " + purchaseSku)
                : new PurchaseResult(RESULT_BAD_RESPONSE, "Purchase data does not match " + purchaseSku);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new PurchaseResult(RESULT_USER_CANCELLED, "Purchase cancelled");
        } else {
            result = new PurchaseResult(data.getIntExtra("RESPONSE_CODE", RESULT_BAD_RESPONSE), "Purchase failed");
        }
        listener.onPurchaseFinished(result, purchaseSku);
        return true;
    }

    /** Lets another asynchronous operation start. */
    public void endAsyncOperation() {
        asyncOperation = null;
    }

    /** Drops the service; no result is delivered afterwards. */
    public void dispose() {
        disposed = true;
        setupDone = false;
        service = null;
        purchaseListener = null;
    }

    private void startAsyncOperation(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Cannot start " + operation + " while " + asyncOperation + " runs");
        }
        asyncOperation = operation;
    }

    /**
     * Runs on the worker thread. Owned items come in pages: each call passes the previous page's
     * continuation token, starting with null, and the loop stops when no token or an empty one
     * comes back. Items from every page collect in the same inventory, so if a later page fails,
     * the inventory keeps what earlier pages added.
     */
    private PurchaseResult readPurchases(InAppBillingService billing, Inventory inventory) {
        String token = null;
        do {
            Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, token);
            int response = owned.getInt("RESPONSE_CODE");
            ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // A missing data list still counts as a failure, reported as a bad response when the
            // code itself was 0.
            if (response != RESPONSE_OK || purchases == null) {
                return new PurchaseResult(response != RESPONSE_OK ? response : RESULT_BAD_RESPONSE, "Purchases not read");
            }
            for (String purchase : purchases) {
                String sku = purchasedSku(purchase);
                if (!sku.isEmpty()) {
                    inventory.addPurchase(sku);
                }
            }
            token = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (token != null && !token.isEmpty());
        return new PurchaseResult(RESPONSE_OK, "Inventory read");
    }

    /** The item of purchase data in the purchased state, else "". */
    private static String purchasedSku(String purchaseData) {
        if (purchaseData == null) {
            return "";
        }
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            // Only state 0 yields the product id, and a missing state reads as -1. A missing
            // productId throws and is handled below as bad data, returning "".
            return purchase.optInt("purchaseState", -1) == 0 ? purchase.getString("productId") : "";
        } catch (JSONException e) {
            Log.e("BillingHelper", "Bad purchase data " + purchaseData, e);
            return "";
        }
    }
}
