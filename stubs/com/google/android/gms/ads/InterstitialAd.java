// Stand-in for Google Mobile Ads' InterstitialAd (not served here): never loads, so never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdListener(AdListener listener) {}
    public void setAdUnitId(String adUnitId) {}
    public void loadAd(AdRequest request) {}
    public boolean isLoaded() { return false; }
    public void show() {}
}
