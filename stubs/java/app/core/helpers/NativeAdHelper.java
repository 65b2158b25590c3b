// Stand-in for the native ad loader (no ad SDK here): puts the given ad layout, a plain box with the
// word "Ad", into the given slot; no ad is fetched.
package app.core.helpers;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeAdHelper {
    public void loadNativeAd(Activity activity, String adUnitId, int slotId, int layoutId, boolean big) {
        ViewGroup slot = activity.findViewById(slotId);
        slot.removeAllViews();
        activity.getLayoutInflater().inflate(layoutId, slot, true);
    }
}
