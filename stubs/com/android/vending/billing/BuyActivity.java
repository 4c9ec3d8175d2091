// Stand-in for Google Play's purchase screen (not served here): it cancels, unless a test has marked the item paid (InAppBillingService.markPaid).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BuyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sku = getIntent().getStringExtra("sku");
        if (InAppBillingService.isPaid(sku)) {
            // The signature extra is empty here, while Google Play returns a signature of the
            // purchase data.
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", InAppBillingService.purchaseData(
                    getIntent().getStringExtra("packageName"), sku, getIntent().getStringExtra("developerPayload")))
                .putExtra("INAPP_DATA_SIGNATURE", ""));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        }
        finish();
    }
}
