/*
 * List adapter over font asset paths. The item at a position is the path itself, and each row is a
 * new TextView showing "Abc" in the typeface loaded from that path.
 */
package app.core.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One cell per font asset path, showing a sample in that font.
 */
public class FontAdapter extends BaseAdapter {
    public ArrayList<String> fontNames;
    public Context context;

    public FontAdapter(ArrayList<String> fontNames, Context context) {
        this.fontNames = fontNames;
        this.context = context;
    }

    public int getCount() {
        return fontNames.size();
    }

    public Object getItem(int position) {
        return fontNames.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TextView sample = new TextView(context);
        sample.setPadding(16, 24, 16, 24);
        sample.setTextSize(22);
        sample.setText("Abc");
        // Typeface.createFromAsset throws when the path names no font under assets, so every entry
        // must be a real font file.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames.get(position)));
        return sample;
    }
}
