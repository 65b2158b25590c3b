/*
 * Receives the outcome of the click report sent by PromoView.requestItems. The outcome is ignored,
 * and the call is cancelled on success and on failure alike.
 */
package app.promo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoCallback implements Callback<Object> {

    public PromoCallback(PromoView promoView) {
    }

    @Override
    public void onResponse(Call<Object> arg0, Response<Object> response) {
        arg0.cancel();
    }

    @Override
    public void onFailure(Call<Object> arg0, Throwable arg1) {
        arg0.cancel();
    }
}
