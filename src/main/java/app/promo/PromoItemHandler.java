package app.promo;

import app.listener.ItemActionListener;

// Gives the touch handler access to the promo view whose items are clicked.
public class PromoItemHandler extends ItemActionListener {
    /**
     * ItemTouchHandler reads the items, source and context through this on a tap.
     */
    public final PromoView promoView;

    public PromoItemHandler(PromoView promoView) {
        this.promoView = promoView;
    }
}
