/*
 * Adapts the ads library's InterstitialAd to InterstitialController. isReady reports whether the
 * ad has loaded, and show displays it; both hand the call straight to the wrapped object.
 */
package eu.norveto.sgptviewer.util.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial controller over the ads library's InterstitialAd.
 */
public class InterstitialAdWrapper implements InterstitialController {

    private final InterstitialAd interstitialAd;

    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isLoaded();
    }

    @Override
    public void show() {
        interstitialAd.show();
    }
}
