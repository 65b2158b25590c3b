/*
 * Editor screen where photoLayout stacks the cropped photo, a frame image and a text image. Frames
 * opens Framelove, and onResume reloads the frame from the "bgPosition" index in "weipref" every
 * time this screen comes back. Add text starts Textlove for a result and shows
 * Textlove.resultBitmap when the result code is 5. Save draws photoLayout into an ARGB bitmap,
 * writes it as a PNG, and opens Creationlove only when the write succeeded.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor: the cropped photo under the chosen frame, with the text from Textlove laid on top. Save
 * writes what photoLayout shows as a PNG into Pictures/<app_name>/ and opens Creationlove.
 */
public class Mainlove extends Activity {
    public View photoLayout;
    public ImageView frameView, textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlove);
        photoLayout = findViewById(R.id.photoLayout);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(Croplove.croppedBitmap);
        frameView = (ImageView) findViewById(R.id.frame);
        textView = (ImageView) findViewById(R.id.text);
        findViewById(R.id.frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Framelove.class));
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 5; onActivityResult checks only the result code, not this one.
                startActivityForResult(new Intent(getApplicationContext(), Textlove.class), 5);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCreation();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading here rather than in onCreate picks up a frame chosen in Framelove. With
        // nothing stored, index 0 is used, and an index past the end of frameIds throws.
        super.onResume();
        // Framelove stores the chosen frame's index before it returns here.
        frameView.setImageResource(Framelove.frameIds[getSharedPreferences("weipref", 0).getInt("bgPosition", 0)]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Textlove finishes with result code 5 once Textlove.resultBitmap holds the text.
        if (resultCode == 5) {
            // The bitmap comes from a static field, so Textlove must set it before it finishes.
            textView.setImageBitmap(Textlove.resultBitmap);
        }
    }

    public final void saveCreation() {
        // The size comes from photoLayout, so saving before the first layout (width 0) would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders photoLayout and its children in their on-screen stacking order: photo, then
        // frame, then text.
        photoLayout.draw(new Canvas(picture));
        File dir = creationsDir(this);
        // Creates Pictures/<app_name>/ when it is missing and leaves an existing folder as it is.
        dir.mkdirs();
        // The name is Photo_ followed by the current time in milliseconds, so saves made a
        // millisecond or more apart get different files.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Photo_" + System.currentTimeMillis() + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            // Returning here means Creationlove opens only after a successful write.
            return;
        }
        startActivity(new Intent(getApplicationContext(), Creationlove.class));
    }

    /**
     * Pictures/<app_name>/, where the creations are saved.
     */
    public static File creationsDir(Context context) {
        // Mainlove and Creationlove both use this, so they agree on the folder, named after the
        // app_name string.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back goes to the existing Menulove and clears the screens above it.
        startActivity(new Intent(getApplicationContext(), Menulove.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
