// Stand-in for the ad SDK's interstitial ad (no ad SDK here): no ad is fetched, so it never loads
// and is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Load request: there is no ad network to ask.
    public void loadAd(AdRequest request) {
    }

    /**
     * Fixed false here; the real SDK's isLoaded returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    // Show: nothing has loaded.
    public void show() {
    }
}
