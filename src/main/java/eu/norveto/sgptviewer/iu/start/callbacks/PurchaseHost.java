/*
 * A single callback with which a screen asks its host to open the purchase screen.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

/**
 * Leads to the shop.
 */
public interface PurchaseHost {
    void showPurchaseScreen();
}
