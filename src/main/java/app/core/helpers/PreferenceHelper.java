/*
 * Static holder for two PromoView instances and the exit promo view, with instance methods that
 * write booleans and ints into the "weipref" preferences.
 */
package app.core.helpers;

import android.content.Context;
import android.view.View;

import app.promo.PromoView;

/**
 * Holds the promo strips shared by the screens and writes the flags kept in "weipref", the file
 * that Menulove and Exitlove read.
 */
public class PreferenceHelper {
    public static PromoView startPromo = new PromoView();
    public static PromoView exitPromo = new PromoView();
    /**
     * The exit promo view that Splashlove builds; Exitlove shows it.
     */
    public static View nativeAdView;

    private static final String PREF_FILE_NAME = "weipref";

    /**
     * Returns the package name of the given context.
     */
    public static String getSource(Context context) {
        return context.getPackageName();
    }

    public void saveBoolean(Context context, String key, boolean value) {
        // Mode 0 is MODE_PRIVATE. apply writes to disk in the background, but readers in this
        // process see the new value at once.
        context.getSharedPreferences(PREF_FILE_NAME, 0).edit().putBoolean(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREF_FILE_NAME, 0).edit().putInt(key, value).apply();
    }
}
