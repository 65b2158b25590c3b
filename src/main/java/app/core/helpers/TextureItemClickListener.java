/*
 * Texture list tap handler: it opens the asset named at that position in Textlove.textureNames,
 * decodes it to a bitmap and passes the bitmap to Textlove.applyTexture.
 */
package app.core.helpers;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.renvevik.photoframeslove.Textlove;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fills the preview text with the chosen texture asset.
 */
public class TextureItemClickListener implements AdapterView.OnItemClickListener {
    public final Textlove textlove;

    public TextureItemClickListener(Textlove textlove) {
        this.textlove = textlove;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // try-with-resources closes the asset stream even when decoding or applyTexture throws.
        try (InputStream in = textlove.getAssets().open(textlove.textureNames.get(position))) {
            textlove.applyTexture(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing asset is only logged, and the preview keeps its current fill. An asset
            // that opens but fails to decode reaches applyTexture as null.
            e.printStackTrace();
        }
    }
}
