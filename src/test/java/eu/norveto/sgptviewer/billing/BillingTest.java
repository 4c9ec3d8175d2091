package eu.norveto.sgptviewer.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.PurchaseHost2;
import eu.norveto.sgptviewer.ui.start.PurchaseFragment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** The host's part of the shop, as StartActivity does it. */
    public static class Host extends FragmentActivity implements PurchaseHost2 {
        BillingHelper helper;

        @Override
        public void launchPurchase(String sku, PurchaseFragment fragment) {
            helper.launchPurchaseFlow(this, sku, 10001, new PurchaseFlowListener(this,
                getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE), fragment));
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            helper.handleActivityResult(requestCode, resultCode, data);
        }

        @Override public boolean isAdFree() { return false; }
        @Override public boolean hasPremiumAccess() { return false; }
        @Override public boolean isAdFreeOverride() { return false; }
    }

    final PurchaseResult[] setup = new PurchaseResult[1];

    @Before
    public void setUp() {
        InAppBillingService.reset();
    }

    BillingHelper setUpHelper(Context context) {
        BillingHelper helper = new BillingHelper(context, "PLACEHOLDER");
        helper.startSetup(result -> setup[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    static Inventory query(BillingHelper helper) throws InterruptedException {
        final Inventory[] inventory = new Inventory[1];
        helper.queryInventory((result, inv) -> {
            assertTrue(result.isSuccess());
            inventory[0] = inv;
        });
        for (int i = 0; i < 200 && inventory[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return inventory[0];
    }

    /** Plays the store's purchase screen and hands its result back to the activity. */
    static void runStore(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent buy = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        BuyActivity store = Robolectric.buildActivity(BuyActivity.class, buy).create().get();
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(),
            shadowOf(store).getResultIntent());
    }

    @Test
    public void theStartUpQueryFindsOnlyWhatATestMarkedPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper helper = setUpHelper(activity);
        assertTrue(setup[0].isSuccess());
        Inventory inventory = query(helper);
        for (String sku : new String[] {"premium_user", "adfree_user", "gdrive_user", "print_user"}) {
            assertFalse(sku, inventory.hasPurchase(sku));
        }
        InAppBillingService.markPaid("gdrive_user");
        inventory = query(helper);
        assertTrue(inventory.hasPurchase("gdrive_user"));
        assertFalse(inventory.hasPurchase("premium_user"));
    }

    static String state(ListAdapter adapter, int position, ListView list) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.purchase_state)).getText().toString();
    }

    @Test
    public void aPurchaseUnpaidChangesNothingAndPaidSavesTheFlagAndRefreshesTheShop() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.helper = setUpHelper(host);
        PurchaseFragment shop = new PurchaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = shop.getListView();
        ListAdapter adapter = shop.getListAdapter();
        final int[] refreshed = new int[1];
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() { refreshed[0]++; }
        });
        SharedPreferences settings = host.getSharedPreferences("guitartabviewersettings", Context.MODE_PRIVATE);

        list.performItemClick(null, 1, 1);
        runStore(host);
        assertFalse(settings.contains("is_gdrive_user"));
        assertEquals(0, refreshed[0]);
        assertEquals("Buy", state(adapter, 1, list));

        InAppBillingService.markPaid("gdrive_user");
        list.performItemClick(null, 1, 1);
        runStore(host);
        assertTrue(settings.getBoolean("is_gdrive_user", false));
        assertEquals(1, refreshed[0]);
        assertEquals("Purchased", state(adapter, 1, list));
        assertEquals("Buy", state(adapter, 0, list));
    }

    @Test
    public void theFlowRunsOneAtATimeAndTakesOnlyItsOwnMatchingResult() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        final List<String> results = new ArrayList<String>();
        PurchaseFlowListener listener = new PurchaseFlowListener(host, null, null) {
            @Override
            public void onPurchaseFinished(PurchaseResult result, String sku) {
                results.add(sku + (result.isSuccess() ? " bought" : " failed"));
            }
        };
        BillingHelper helper = new BillingHelper(host, "PLACEHOLDER");
        helper.launchPurchaseFlow(host, "print_user", 10001, listener);
        assertEquals(List.of("print_user failed"), results);

        helper.startSetup(result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        helper.queryInventory((result, inventory) -> { });
        try {
            helper.launchPurchaseFlow(host, "print_user", 10001, listener);
            fail("a purchase cannot start while the inventory is read");
        } catch (IllegalStateException expected) {
        }
        helper.endAsyncOperation();
        helper.launchPurchaseFlow(host, "print_user", 10001, listener);
        assertEquals(10001, shadowOf(host).getLastIntentSenderRequest().requestCode);

        Intent otherItem = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
            "{\"productId\":\"adfree_user\",\"purchaseState\":0}");
        assertFalse(helper.handleActivityResult(11000, Activity.RESULT_OK, otherItem));
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, otherItem));
        assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, otherItem));
        assertEquals(List.of("print_user failed", "print_user failed"), results);
    }
}
