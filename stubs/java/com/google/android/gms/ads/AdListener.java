// Stand-in for the ad SDK's ad listener (no ad SDK here): onAdClosed() is called when a shown ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
