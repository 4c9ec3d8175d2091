/*
 * Forwards each of the drawer's four events unchanged to the action bar toggle, so the toggle
 * follows the drawer's slides, openings, closings and state changes.
 */
package eu.norveto.sgptviewer.iu.drawer;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Hands the drawer's events to its action bar toggle.
 */
public class DrawerToggleListener implements DrawerLayout.DrawerListener {

    private final ActionBarDrawerToggle toggle;

    /**
     * The toggle is fixed at construction, and every event goes to that one toggle.
     */
    public DrawerToggleListener(ActionBarDrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        toggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toggle.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        toggle.onDrawerStateChanged(newState);
    }
}
