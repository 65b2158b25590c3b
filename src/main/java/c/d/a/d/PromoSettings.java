/*
 * Reads promo switches from the "promo" preferences file, opened through the application context.
 */
package c.d.a.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Promo settings kept in the "promo" preferences: "enabled" (default true) and "host", the promo
 * server's base URL.
 */
public class PromoSettings {
    public static PromoSettings instance;
    public final SharedPreferences preferences;

    private PromoSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("promo", 0);
    }

    /**
     * Each call builds a new object and replaces instance, so instance always reflects the most
     * recent get. ApiClient reads it from there.
     */
    public static PromoSettings get(Context context) {
        instance = new PromoSettings(context);
        return instance;
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", true);
    }

    public String getHost() {
        // The fallback applies only when no host is stored; PromoViewTest stores its local
        // server's address under this key.
        return preferences.getString("host", "http://www.promo-host.example/");
    }
}
