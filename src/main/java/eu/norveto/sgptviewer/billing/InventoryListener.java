/*
 * Receives an inventory read's outcome on the main thread, together with the items gathered so
 * far.
 */
package eu.norveto.sgptviewer.billing;

/**
 * Receives the items the user owns.
 */
public interface InventoryListener {

    void onQueryPurchases(PurchaseResult result, Inventory inventory);
}
