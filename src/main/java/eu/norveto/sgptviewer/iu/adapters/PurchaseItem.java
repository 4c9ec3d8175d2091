/*
 * Immutable shop entry whose purchased flag is fixed when it is built. ShopAdapter also checks the
 * saved flag derived from the sku, so an item built as not bought still shows as bought after a
 * purchase on this screen.
 */
package eu.norveto.sgptviewer.iu.adapters;

/**
 * An item of the shop: icon, title, description, whether it is bought, and its SKU.
 */
public class PurchaseItem {

    private final int iconRes;
    private final String title;
    private final String description;
    private final boolean purchased;
    private final String sku;

    public PurchaseItem(int iconRes, String title, String description, boolean purchased, String sku) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.purchased = purchased;
        this.sku = sku;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getSku() {
        return sku;
    }
}
