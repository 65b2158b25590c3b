package app.promo;

import f.d_2;
import f.x;

/**
 * Ends the click-report call on success and on failure alike. The result is ignored.
 */
public class PromoCallback implements d_2<Object> {

    public PromoCallback(PromoView promoView) {
    }

    @Override
    public void a(f.b_2<Object> arg0, x<Object> response) {
        int statusCode = response.a.d_4;
        arg0.cancel();
    }

    @Override
    public void a(f.b_2<Object> arg0, Throwable arg1) {
        arg0.cancel();
    }
}
