/*
 * Colour-pick handler that stores the pick in Textlove.selectedTextColor and recolours
 * previewText.
 */
package app.core.helpers;

import com.renvevik.photoframeslove.Textlove;

/**
 * Gives the preview text the picked colour, keeping the opacity it has.
 */
public class TextColorPickListener implements ColorPickerDialog.OnColorPickListener {
    public final Textlove textlove;

    public TextColorPickListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onColorPicked(int color) {
        textlove.selectedTextColor = color;
        // Only the pick's RGB is used. A current colour of 0x80FFFFFF with BLUE 0xFF0000FF gives
        // 0x800000FF, so the opacity set by OpacitySeekBarListener is kept.
        int alpha = textlove.previewText.getCurrentTextColor() & 0xFF000000;
        textlove.previewText.setTextColor(alpha | (color & 0x00FFFFFF));
    }
}
