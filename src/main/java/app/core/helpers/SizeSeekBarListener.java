/*
 * Seek bar handler that applies the progress directly as previewText's text size on each change;
 * touch start and stop do nothing.
 */
package app.core.helpers;

import android.widget.SeekBar;

import com.renvevik.photoframeslove.Textlove;

/**
 * The progress is the preview text's size in sp.
 */
public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Textlove textlove;

    public SizeSeekBarListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The one-argument setTextSize uses sp units, so progress 0 makes the text vanish.
        textlove.previewText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
