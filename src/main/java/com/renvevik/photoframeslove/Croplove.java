/*
 * Crop screen. cropImage draws the photo, and cropWindow, a square overlay, gets its size and
 * starting place from cropImage's image matrix once layout has run. Dragging moves the window by
 * the change in screen coordinates, kept in lastX and lastY, clamped to the drawn photo. Done
 * inverts the image matrix to turn the window's rectangle into bitmap pixels, cuts that square
 * into croppedBitmap and starts Mainlove. cropWindow's x and y are compared directly with
 * image-matrix coordinates, so both views must share one origin.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows Gallerylove.scaledBitmap under a square crop window as wide as the photo's shorter side.
 * The user drags the window over the photo; Done cuts that square out and hands it to Mainlove
 * through croppedBitmap.
 */
public class Croplove extends Activity {
    /**
     * Static so that Mainlove can read it after this screen starts it; it stays set until the next
     * crop replaces it.
     */
    public static Bitmap croppedBitmap;
    public ImageView cropImage;
    public View cropWindow;
    /**
     * Raw screen coordinates of the previous touch event. Raw values are used because the window
     * moves under the finger, which would shift coordinates measured inside the view.
     */
    public float lastX, lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_croplove);
        cropImage = (ImageView) findViewById(R.id.cropImage);
        cropImage.setImageBitmap(Gallerylove.scaledBitmap);
        cropWindow = findViewById(R.id.cropWindow);
        cropImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The window starts at the photo's top left corner, sized to its shorter side.
                RectF shown = shownRect();
                // For example, a photo drawn 768 wide and 1536 high gives a 768-pixel side.
                int side = (int) Math.min(shown.width(), shown.height());
                // Layout runs again after the resize and on later passes. Comparing widths keeps a
                // correctly sized window where the user dragged it instead of sending it back to
                // the corner.
                if (cropWindow.getWidth() != side) {
                    cropWindow.setLayoutParams(new FrameLayout.LayoutParams(side, side));
                    cropWindow.setX(shown.left);
                    cropWindow.setY(shown.top);
                }
            }
        });
        cropWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The window moves with the finger and stays on the photo.
                    RectF shown = shownRect();
                    // Clamp example: with the photo drawn from top 0 to bottom 1536 and a 768
                    // side, a drag toward y 1990 stops at 1536 - 768 = 768. Horizontally, a photo
                    // drawn from 0 to 768 allows only x 0.
                    v.setX(Math.max(shown.left, Math.min(shown.right - v.getWidth(), v.getX() + event.getRawX() - lastX)));
                    v.setY(Math.max(shown.top, Math.min(shown.bottom - v.getHeight(), v.getY() + event.getRawY() - lastY)));
                }
                // These are updated on every event, DOWN included, so each MOVE is measured from
                // the previous point and a new drag does not jump by the distance to where the
                // last drag ended.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true claims the gesture, so the following MOVE events keep arriving
                // here.
                return true;
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window's place on screen, mapped back to the bitmap's pixels.
                Matrix toBitmap = new Matrix();
                // toBitmap becomes the inverse of the image matrix, so mapRect turns screen
                // coordinates in the view into bitmap pixels.
                cropImage.getImageMatrix().invert(toBitmap);
                RectF square = new RectF(cropWindow.getX(), cropWindow.getY(), cropWindow.getX() + cropWindow.getWidth(), cropWindow.getY() + cropWindow.getHeight());
                toBitmap.mapRect(square);
                Bitmap bitmap = Gallerylove.scaledBitmap;
                // Rounding can land outside the bitmap, so x and y are clamped at 0 and the side
                // at the pixels left. For example, left -0.4, top 512.3 and width 512.6 on a
                // 512x1024 bitmap give x 0, y 512 and side min(513, 512, 512) = 512.
                int x = Math.max(0, Math.round(square.left));
                int y = Math.max(0, Math.round(square.top));
                int side = Math.min(Math.round(square.width()), Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
                croppedBitmap = Bitmap.createBitmap(bitmap, x, y, side, side);
                startActivity(new Intent(getApplicationContext(), Mainlove.class));
            }
        });
    }

    /**
     * Where the photo is drawn inside cropImage.
     */
    public final RectF shownRect() {
        // The bitmap's full bounds are mapped through the current image matrix, giving the photo's
        // drawn rectangle in cropImage's coordinates.
        RectF shown = new RectF(0, 0, Gallerylove.scaledBitmap.getWidth(), Gallerylove.scaledBitmap.getHeight());
        cropImage.getImageMatrix().mapRect(shown);
        return shown;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the existing Gallerylove, closing the screens above it.
        startActivity(new Intent(getApplicationContext(), Gallerylove.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
