/*
 * Retrofit endpoints on the promo host. GET promos with app_id and source returns a PromoResponse;
 * GET click with item_id, app_id and source reports a tap, with its body read loosely as Object.
 */
package c.d.a.d;

import c.d.a.c.PromoResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PromoService {
    @GET("promos")
    Call<PromoResponse> getPromos(@Query("app_id") String appId, @Query("source") String source);

    @GET("click")
    Call<Object> sendClick(@Query("item_id") String itemId, @Query("app_id") String appId, @Query("source") String source);
}
