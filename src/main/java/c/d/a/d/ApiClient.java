/*
 * Creates a Retrofit implementation of a service interface, with responses parsed from JSON by
 * Gson.
 */
package c.d.a.d;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds promo services on the host of the last read PromoSettings. Callbacks arrive on the main
 * thread.
 */
public class ApiClient {
    public static <T> T create(Class<T> service) {
        // A new Retrofit is built on every call, so the host is read at that moment.
        // PromoSettings.get must have run first, and the host must end in '/' or Retrofit rejects
        // it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PromoSettings.instance.getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(service);
    }
}
