/*
 * Builds a dialog with no title holding one horizontal row of equal-width swatches, one for each
 * COLORS entry. The constructor does all the work: it creates each swatch drawable and its view,
 * then wires a tap that reports the swatch's colour through OnColorPickListener before dismissing.
 */
package app.core.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A row of solid colour swatches. The initial colour has a thick outline in its opposite colour; a
 * tap reports the swatch's colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
    public interface OnColorPickListener {
        void onColorPicked(int color);
    }

    /**
     * The swatches appear left to right in this order. initialColor gets the thick outline only
     * when it equals an entry exactly, alpha included.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    public ColorPickerDialog(Context context, int initialColor, final OnColorPickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout palette = new LinearLayout(context);
        for (final int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            if (color == initialColor) {
                // XOR with 0x00FFFFFF flips the red, green and blue bytes and leaves alpha alone.
                // For example, RED 0xFFFF0000 becomes 0xFF00FFFF, cyan, so the outline stands out
                // against its fill.
                swatch.setStroke(8, color ^ 0x00FFFFFF);
            } else {
                swatch.setStroke(1, Color.LTGRAY);
            }
            View swatchView = new View(context);
            swatchView.setBackground(swatch);
            swatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorPicked(color);
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row evenly among the eight swatches, and each
            // swatch is 96 pixels high.
            palette.addView(swatchView, new LinearLayout.LayoutParams(0, 96, 1));
        }
        setContentView(palette);
    }
}
