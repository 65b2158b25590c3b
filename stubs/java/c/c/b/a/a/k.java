// Stand-in for the ad SDK's interstitial ad (no ad SDK here): no ad is fetched, so it never fills
// and is never shown.
package c.c.b.a.a;

import android.content.Context;

public class k {
    public final Loader a = new Loader();

    public k(Context context) {
    }

    // Ad unit id.
    public void a(String adUnitId) {
    }

    // Whether an ad has loaded: never.
    public boolean a() {
        return false;
    }

    public void a(c_2 adListener) {
    }

    public static class Loader {
        // Load request: there is no ad network to ask.
        public void a(Object request) {
        }

        // Show: nothing has loaded.
        public void c() {
        }
    }
}
