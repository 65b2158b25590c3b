/*
 * RecyclerView adapter over a list of PromoItem. Every cell is a centred serif TextView built in
 * code, and binding puts the item's title into it.
 */
package app.promo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.c.PromoItem;

import java.util.List;

/**
 * One grid cell per promo item, showing its title. Taps are handled by ItemTouchHandler.
 */
public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PromoItem> items;

    public PromoAdapter(Context context, List<PromoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView is the entire cell, which lets onBindViewHolder cast itemView straight back
        // to TextView.
        TextView titleView = new TextView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 17 is CENTER.
        titleView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        titleView.setGravity(17);
        titleView.setPadding(8, 24, 8, 24);
        // A fixed dark grey text colour that does not depend on the theme.
        titleView.setTextColor(Color.parseColor("#212121"));
        titleView.setTypeface(Typeface.SERIF);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(titleView) {
        };
    }

    /**
     * The position indexes items directly. A null title shows as an empty cell.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        // Reads the list's live size. An empty list gives no cells, and later changes to items
        // appear only after the adapter is notified.
        return items.size();
    }
}
