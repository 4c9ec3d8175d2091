/*
 * Receives the outcome of startSetup on the main thread, carrying the support check's response
 * code.
 */
package eu.norveto.sgptviewer.billing;

/**
 * Told whether the billing setup succeeded.
 */
public interface PurchaseListener {

    void onPurchaseResult(PurchaseResult result);
}
