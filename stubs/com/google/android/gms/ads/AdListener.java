// Stand-in for Google Mobile Ads' AdListener (not served here): callbacks that are never fired.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the Mobile Ads AdListener also offers onAdLoaded and
     * onAdFailedToLoad.
     */
    public void onAdClosed() {}
}
