/*
 * Lists the saved PNG files from Mainlove.creationsDir in a grid, decoding each file into a bitmap
 * when its cell is drawn; Back returns to Menulove.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The creations saved by Mainlove: a grid of the PNGs in Pictures/<app_name>/.
 */
public class Creationlove extends Activity {
    public ArrayList<File> creations = new ArrayList<File>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationlove);
        // listFiles returns null when the folder does not exist yet, which happens before the
        // first save, or cannot be read. Either way the grid stays empty.
        File[] files = Mainlove.creationsDir(this).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so only lower-case ".png" names count, as Mainlove
                // writes them.
                if (file.getName().endsWith(".png")) {
                    creations.add(file);
                }
            }
        }
        ((GridView) findViewById(R.id.gridview)).setAdapter(new ArrayAdapter<File>(this, R.layout.gridviewimage, creations) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A new cell is inflated for every position, and its file is decoded at full size
                // each time it is drawn.
                View cell = getLayoutInflater().inflate(R.layout.gridviewimage, parent, false);
                ((ImageView) cell.findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return cell;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first. CLEAR_TOP with SINGLE_TOP then brings
        // back the existing Menulove and closes the activities above it, rather than stacking a
        // new one.
        startActivity(new Intent(getApplicationContext(), Menulove.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
