/*
 * Singleton created on first use that reports whether the active network is connected, using the
 * application context that getInstance stores.
 */
package app.util.network.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class ConnectivityHelper {
    public static Context appContext;
    public static ConnectivityHelper instance;

    public static ConnectivityHelper getInstance(Context context) {
        // Every call replaces appContext, even after the instance exists. The application context
        // outlives any activity passed in.
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new ConnectivityHelper();
        }
        return instance;
    }

    public boolean isAvailable() {
        NetworkInfo netInfo = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable. A network that is still
        // connecting also gives false.
        return netInfo != null && netInfo.isConnected();
    }
}
