/*
 * A one-method callback that the navigation drawer fires with the picked row number.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

/**
 * Told the 1-based drawer row picked; StartActivity shows that screen.
 */
public interface DrawerCallbacks {
    void showFragment(int selection);
}
