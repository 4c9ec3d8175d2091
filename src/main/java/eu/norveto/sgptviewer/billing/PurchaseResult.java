/*
 * Holds a response code and a message. Only code 0 counts as success, so every negative helper
 * code and every other store code is a failure. For example, toString gives "Purchase cancelled
 * (response -1005)".
 */
package eu.norveto.sgptviewer.billing;

/**
 * The outcome of a billing request: a billing response code (0 is success) and a message.
 */
public class PurchaseResult {

    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
