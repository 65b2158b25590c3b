/*
 * Seek bar handler that rewrites only the alpha byte of previewText's current colour on each
 * change; touch start and stop do nothing.
 */
package app.core.helpers;

import android.widget.SeekBar;

import com.renvevik.photoframeslove.Textlove;

/**
 * The progress (0 to 255) is the alpha of the preview text's colour.
 */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Textlove textlove;

    public OpacitySeekBarListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = textlove.previewText.getCurrentTextColor();
        // The progress goes into the top byte: 128 with colour 0xFFFF0000 gives 0x80FF0000. A
        // progress of 256 shifts out entirely, leaving alpha 0.
        textlove.previewText.setTextColor((progress << 24) | (color & 0x00FFFFFF));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
