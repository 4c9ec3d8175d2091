/*
 * Holds the ids of owned items in a set that only the billing package fills; adding an id twice
 * keeps one copy.
 */
package eu.norveto.sgptviewer.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * The items the user owns.
 */
public class Inventory {

    private final Set<String> purchased = new HashSet<String>();

    void addPurchase(String sku) {
        purchased.add(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchased.contains(sku);
    }
}
