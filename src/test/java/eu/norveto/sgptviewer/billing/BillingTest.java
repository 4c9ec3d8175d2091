/*
 * Walks one BillingHelper purchase through its states, reading each outcome from the list the
 * listener fills. A launch before setup fails at once. After setup, a running inventory query
 * makes a launch throw until endAsyncOperation ends it. Results are then matched by request code,
 * and a flow takes only the first one.
 */
package eu.norveto.sgptviewer.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void theFlowRunsOneAtATimeAndTakesOnlyItsOwnMatchingResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<String>();
        PurchaseFlowListener listener = new PurchaseFlowListener(activity, null, null) {
            @Override
            public void onPurchaseFinished(PurchaseResult result, String sku) {
                results.add(sku + (result.isSuccess() ? " bought" : " failed"));
            }
        };
        BillingHelper helper = new BillingHelper(activity, "PLACEHOLDER");
        // Before setup the launch reports a failure through the listener instead of throwing.
        helper.launchPurchaseFlow(activity, "print_user", 10001, listener);
        assertEquals(List.of("print_user failed"), results);

        helper.startSetup(result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        helper.queryInventory((result, inventory) -> { });
        try {
            helper.launchPurchaseFlow(activity, "print_user", 10001, listener);
            fail("a purchase cannot start while the inventory is read");
        } catch (IllegalStateException expected) {
        }
        // Ends the query's operation by hand, so the next launch sends its intent.
        helper.endAsyncOperation();
        helper.launchPurchaseFlow(activity, "print_user", 10001, listener);
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        Intent otherItem = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
            "{\"productId\":\"adfree_user\",\"purchaseState\":0}");
        assertFalse(helper.handleActivityResult(11000, Activity.RESULT_OK, otherItem));
        // Taken although the data names adfree_user, so it is reported as a failed print_user
        // purchase.
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, otherItem));
        // The flow has ended, so the same result is refused and no third entry appears.
        assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, otherItem));
        assertEquals(List.of("print_user failed", "print_user failed"), results);
    }
}
