/*
 * Colour-pick handler that stores the pick in Textlove.selectedShadowColor and redraws
 * previewText's shadow in that colour.
 */
package app.core.helpers;

import com.renvevik.photoframeslove.Textlove;

/**
 * Gives the preview text's shadow the picked colour at the current shadow radius.
 */
public class ShadowColorPickListener implements ColorPickerDialog.OnColorPickListener {
    public final Textlove textlove;

    public ShadowColorPickListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onColorPicked(int color) {
        textlove.selectedShadowColor = color;
        // The shadow keeps its current radius and zero offset. While the radius is 0 no shadow is
        // drawn, until ShadowSeekBarListener sets a radius.
        textlove.previewText.setShadowLayer(textlove.previewText.getShadowRadius(), 0, 0, color);
    }
}
