/*
 * Immutable pair of resource ids, an icon drawable and a title string, describing one navigation
 * drawer row.
 */
package eu.norveto.sgptviewer.iu.adapters;

/**
 * One drawer row: icon and title resources.
 */
public class DrawerMenuItem {

    private final int iconRes;
    private final int title;

    public DrawerMenuItem(int iconRes, int title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }
}
