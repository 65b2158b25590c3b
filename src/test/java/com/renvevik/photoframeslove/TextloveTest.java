/*
 * Checks the text tool by reading the activity's fields directly: setUp builds Textlove, whose
 * text dialog is open from the start, enterText fills textInput and clicks done, and tap() presses
 * a tool button. The assertions then read the preview TextView's size, alpha, shadow, typeface and
 * shader, and in the last test the static resultBitmap that next leaves behind.
 */
package com.renvevik.photoframeslove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.core.helpers.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The text tool: NATIVE graphics, so the text bitmap holds real pixels.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextloveTest {
    /**
     * A new activity for every test, built in setUp, so the text dialog is showing when each test
     * begins.
     */
    Textlove textlove;

    @Before
    public void setUp() {
        textlove = Robolectric.buildActivity(Textlove.class).setup().get();
    }

    void enterText(String text) {
        textlove.textInput.setText(text);
        // Done is clicked even for empty text, which is how the first test gets the error.
        textlove.doneButton.performClick();
    }

    void tap(int id) {
        textlove.findViewById(id).performClick();
    }

    // Picks the palette's swatch of that colour in the colour dialog that is showing.
    static void pick(int color) {
        // Takes the latest dialog, so this must run right after the tap that opened the colour
        // dialog.
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup palette = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The swatches are the children of the content view's first child, in the order of COLORS,
        // so index i in COLORS is child i.
        palette = (ViewGroup) palette.getChildAt(0);
        for (int i = 0; i < ColorPickerDialog.COLORS.length; i++) {
            if (ColorPickerDialog.COLORS[i] == color) {
                palette.getChildAt(i).performClick();
            }
        }
        // A swatch click must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    static void choose(AdapterView<?> list, int position) {
        // No view is passed and the id equals the position.
        list.performItemClick(null, position, position);
    }

    @Test
    public void emptyTextShowsTheErrorAndEveryToolAsksForText() {
        assertTrue(textlove.textDialog.isShowing());
        enterText("");
        assertEquals("Please Add Text First", textlove.textInput.getError().toString());
        assertTrue(textlove.textDialog.isShowing());
        // Eight buttons including next; each is expected to show one toast, so the toast count
        // must equal the array's length.
        int[] tools = {R.id.ivSize, R.id.ivOpacity, R.id.ivShadow, R.id.ivShadowColor, R.id.ivTextColor, R.id.ivFont, R.id.ivInnerTexture, R.id.next};
        for (int tool : tools) {
            tap(tool);
        }
        assertEquals(tools.length, ShadowToast.shownToastCount());
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        // The size tap was refused, so its seek bar stays hidden, and next did not finish the
        // activity.
        assertEquals(View.GONE, textlove.sizeSeekBar.getVisibility());
        assertFalse(textlove.isFinishing());
    }

    @Test
    public void eachToolChangesThePreview() {
        enterText("Love");
        assertFalse(textlove.textDialog.isShowing());
        assertEquals("Love", textlove.previewText.getText().toString());

        tap(R.id.ivSize);
        assertEquals(View.VISIBLE, textlove.sizeSeekBar.getVisibility());
        textlove.sizeSeekBar.setProgress(50);
        // Progress 50 becomes 50 sp, so the pixel size is 50 times scaledDensity, within 0.01.
        assertEquals(50 * textlove.getResources().getDisplayMetrics().scaledDensity, textlove.previewText.getTextSize(), 0.01);

        tap(R.id.ivOpacity);
        assertEquals(View.GONE, textlove.sizeSeekBar.getVisibility());
        textlove.opacitySeekBar.setProgress(100);
        // Progress 100 gives alpha 100, so the bar's progress is used directly as the text alpha.
        assertEquals(100, Color.alpha(textlove.previewText.getCurrentTextColor()));

        tap(R.id.ivShadow);
        assertEquals(View.VISIBLE, textlove.shadowContainer.getVisibility());
        textlove.shadowSeekBar.setProgress(10);
        assertEquals(10, textlove.previewText.getShadowRadius(), 0.01);
        tap(R.id.ivShadowColor);
        pick(Color.RED);
        assertEquals(Color.RED, textlove.previewText.getShadowColor());
        // Changing the shadow colour must keep the radius set before it.
        assertEquals(10, textlove.previewText.getShadowRadius(), 0.01);

        tap(R.id.ivTextColor);
        pick(Color.BLUE);
        // Picking blue keeps the alpha of 100 set earlier, so the colour is argb(100, 0, 0, 255).
        assertEquals(Color.argb(100, 0, 0, 255), textlove.previewText.getCurrentTextColor());

        tap(R.id.ivFont);
        assertEquals(2, textlove.fontGrid.getAdapter().getCount());
        Typeface before = textlove.previewText.getTypeface();
        choose(textlove.fontGrid, 1);
        // Compares objects, not fonts: picking item 1 must set a different Typeface instance.
        assertNotSame(before, textlove.previewText.getTypeface());
        assertFalse(textlove.fontDialog.isShowing());

        tap(R.id.ivInnerTexture);
        assertEquals(View.VISIBLE, textlove.textureList.getVisibility());
        assertEquals(3, textlove.textureList.getAdapter().getCount());
        choose(textlove.textureList, 0);
        // A texture pick is expected to paint the text through a BitmapShader.
        assertTrue(textlove.previewText.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void nextGivesTheTextBitmapWithResultFive() {
        enterText("Love");
        // Runs posted work, such as layout of the new text, before next draws it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.next);
        assertEquals(5, shadowOf(textlove).getResultCode());
        assertTrue(textlove.isFinishing());
        int drawn = 0;
        // Counts pixels that are exactly Color.WHITE; with NATIVE graphics the drawn text leaves
        // real pixels, so more than 50 shows the text was drawn.
        for (int x = 0; x < Textlove.resultBitmap.getWidth(); x++) {
            for (int y = 0; y < Textlove.resultBitmap.getHeight(); y++) {
                if (Textlove.resultBitmap.getPixel(x, y) == Color.WHITE) {
                    drawn++;
                }
            }
        }
        assertTrue("white text pixels: " + drawn, drawn > 50);
    }
}
