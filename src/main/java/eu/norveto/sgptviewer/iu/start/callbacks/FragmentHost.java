/*
 * Collects the calls start screens make on their host to switch screens and to query premium and
 * ad state.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

/**
 * Navigation between the start screens.
 */
public interface FragmentHost {
    void showFragment(int selection);

    void showFragmentAnimated();

    void showInfoFragment(String title);

    boolean hasPremiumAccess();

    boolean areAdsEnabled();

    void showHome();
}
