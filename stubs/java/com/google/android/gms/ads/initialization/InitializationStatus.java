// Stand-in for the ad SDK's initialisation status (no ad SDK here): carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * No methods here; the real interface offers getAdapterStatusMap().
 */
public interface InitializationStatus {
}
