/*
 * Turns touches on a RecyclerView's item views into item actions. A single tap on an item reports
 * a click for that item and opens its link. A long press on an item calls the listener's
 * onItemLongPress. Events reach the gesture detector only when they land over a child and a
 * listener is set, and the handler never takes over the touch stream.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.promo.PromoItemHandler;
import app.promo.PromoView;

public class ItemTouchHandler implements RecyclerView.OnItemTouchListener {
    public ItemActionListener listener;
    public GestureDetector gestureDetector;

    public ItemTouchHandler(Context context, final RecyclerView recyclerView, final ItemActionListener listener) {
        this.listener = listener;
        // The gesture callbacks use the constructor's recyclerView and listener parameters, not
        // the fields, so later changes to the fields do not reach them.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that ends a single tap, and onInterceptTouchEvent acts on that signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The press point is checked against the list's children, so a long press on empty
                // space between or after items does nothing.
                View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && listener != null) {
                    listener.onItemLongPress();
                }
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, the detector receives only events that land over a
        // child while a listener is set.
        if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            // The adapter position indexes promoView.items; for example, a tap on the fifth cell
            // gives 4 and reads items.get(4).
            int position = rv.getChildAdapterPosition(child);
            // The listener is always a PromoItemHandler; a tap reports the click and opens the item's link.
            PromoItemHandler handler = (PromoItemHandler) this.listener;
            PromoView promoView = handler.promoView;
            String itemId = promoView.items.get(position).id;
            String appId = handler.promoView.appId;
            // Sends the click report for the tapped item asynchronously, so the link opens without
            // waiting for the report.
            promoView.requestItems(itemId, handler.promoView.source);
            PromoView target = handler.promoView;
            // If no app handles the URL, the tap opens nothing instead of crashing the touch dispatch.
            try {
                target.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target.items.get(position).url)));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        // Returning false lets the RecyclerView scroll and handle the gesture as usual, and
        // onTouchEvent below is never called for this stream.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
