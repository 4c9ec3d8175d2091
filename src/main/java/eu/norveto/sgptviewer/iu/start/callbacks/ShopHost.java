/*
 * Lets the purchase screen start a purchase for a SKU, passing itself along, and query the
 * ad-free, override and premium state.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import eu.norveto.sgptviewer.ui.start.PurchaseFragment;

/**
 * Host of the shop: purchase state and the purchase flow.
 */
public interface ShopHost {
    void launchPurchase(String sku, PurchaseFragment purchaseFragment);

    boolean isAdFree();

    boolean hasPremiumAccess();

    boolean isAdFreeOverride();
}
