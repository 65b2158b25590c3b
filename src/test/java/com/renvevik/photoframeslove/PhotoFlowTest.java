/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels. The first test hands
 * Croplove a photo that is red on top and blue below through Gallerylove.scaledBitmap, drags the
 * window to the bottom and checks the square that is cut. The second seeds Croplove.croppedBitmap,
 * a frame index and Textlove.resultBitmap, saves from Mainlove, decodes the PNG, and opens
 * Creationlove on the saved folder.
 */
package com.renvevik.photoframeslove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

// Crop, editor and creations, checked on real pixels.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    Application app = RuntimeEnvironment.getApplication();

    // Lets a few frames pass, so layout changes take effect.
    static void idle() {
        // Advances the paused main looper by 200 ms, running the queued layout and global-layout
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A freshly obtained event has equal raw and view coordinates, so Croplove's raw-based
        // drag sees exactly these values.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cropCutsTheDraggedSquare() {
        // A red top half over a blue bottom half; the window starts on top and is dragged down.
        Bitmap photo = Bitmap.createBitmap(512, 1024, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue fills rows 512 to 1023, the lower square of the photo.
        new Canvas(photo).drawRect(0, 512, 512, 1024, blue);
        Gallerylove.scaledBitmap = photo;
        Croplove crop = Robolectric.buildActivity(Croplove.class).setup().get();
        // The global-layout listener sizes and places the window during this idle.
        idle();
        // The window must be non-empty and square.
        assertTrue(crop.cropWindow.getHeight() > 0);
        assertEquals(crop.cropWindow.getWidth(), crop.cropWindow.getHeight());
        touch(crop.cropWindow, MotionEvent.ACTION_DOWN, 10, 10);
        // A 1990-pixel drag overshoots on purpose; the clamp holds the window at the photo's
        // bottom edge.
        touch(crop.cropWindow, MotionEvent.ACTION_MOVE, 10, 2000);
        touch(crop.cropWindow, MotionEvent.ACTION_UP, 10, 2000);
        crop.findViewById(R.id.done).performClick();
        Bitmap cropped = Croplove.croppedBitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The full side is 512; allowing 510 leaves room for rounding when screen positions are
        // mapped back to bitmap pixels.
        assertTrue(cropped.getWidth() >= 510);
        // Blue in both opposite corners means the square lies entirely in the lower half.
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() - 1));
        assertEquals(Mainlove.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorSavesPhotoFrameAndTextAndCreationsListIt() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Croplove.croppedBitmap = photo;
        // Stored before the activity starts, so its first onResume shows frame 3.
        app.getSharedPreferences("weipref", 0).edit().putInt("bgPosition", 3).commit();
        Mainlove editor = Robolectric.buildActivity(Mainlove.class).setup().get();
        // Only the launch intent is checked; Framelove itself never runs.
        editor.findViewById(R.id.frames).performClick();
        assertEquals(Framelove.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        editor.findViewById(R.id.addText).performClick();
        // Textlove was started for a result, so its intent is taken from the for-result queue.
        Intent text = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Textlove.class.getName(), text.getComponent().getClassName());
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        Textlove.resultBitmap = green;
        // 5 is the result code Mainlove accepts, and resultBitmap has to be set before this call.
        shadowOf(editor).receiveResult(text, 5, null);
        // Lets layout settle so the saved picture has its final size.
        idle();

        editor.findViewById(R.id.save).performClick();
        assertEquals(Creationlove.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The same folder that Mainlove.creationsDir returns.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name)).listFiles();
        // Exactly one file is expected: the one this save wrote.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Pixel (2,2) is expected to match the frame resource's own top-left pixel, drawn over the
        // photo.
        int frameColor = BitmapFactory.decodeResource(app.getResources(), Framelove.frameIds[3]).getPixel(0, 0);
        assertEquals(frameColor, picture.getPixel(2, 2));
        // The red photo is expected to show at a quarter of the width, halfway down.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2));
        // The green text bitmap is expected at the centre.
        assertEquals(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        Creationlove creations = Robolectric.buildActivity(Creationlove.class).setup().get();
        // The grid lists the one saved PNG.
        assertEquals(1, ((GridView) creations.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
