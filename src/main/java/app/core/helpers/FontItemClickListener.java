/*
 * Font list tap handler: it loads the tapped position's path from Textlove.fontNames as
 * previewText's typeface, then dismisses Textlove.fontDialog.
 */
package app.core.helpers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.renvevik.photoframeslove.Textlove;

/**
 * Sets the chosen font on the preview text and closes the font dialog.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final Textlove textlove;

    public FontItemClickListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index fontNames, so the list on screen must be built from that same list in
        // the same order.
        textlove.previewText.setTypeface(Typeface.createFromAsset(textlove.getAssets(), textlove.fontNames.get(position)));
        textlove.fontDialog.dismiss();
    }
}
