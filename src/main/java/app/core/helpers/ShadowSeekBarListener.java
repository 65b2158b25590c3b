/*
 * Seek bar handler that sets previewText's shadow radius to the progress on each change, with zero
 * offset and the current shadow colour; touch start and stop do nothing.
 */
package app.core.helpers;

import android.widget.SeekBar;

import com.renvevik.photoframeslove.Textlove;

/**
 * The progress is the preview text's shadow radius; the shadow keeps its colour.
 */
public class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Textlove textlove;

    public ShadowSeekBarListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives radius 0, which draws no shadow at all.
        textlove.previewText.setShadowLayer(progress, 0, 0, textlove.previewText.getShadowColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
