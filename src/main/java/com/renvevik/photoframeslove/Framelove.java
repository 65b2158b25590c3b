/*
 * Lets the user pick one of thirteen frame drawables from a grid. FrameAdapter serves the frameIds
 * array to the GridView, one image cell per entry. A tap stores the tapped index under
 * "bgPosition" through PreferenceHelper and opens Mainlove. Ad setup runs before the grid is
 * built, and Back also returns to Mainlove.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.core.helpers.NativeAdHelper;
import app.core.helpers.PreferenceHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Framelove extends Activity {
    /**
     * Grid positions index this array directly, so reordering it changes which frame a given
     * position maps to.
     */
    public static int[] frameIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13};
    public GridView gridView;
    public PreferenceHelper prefHelper = new PreferenceHelper();

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The Intent then brings an existing Mainlove to
        // the front, clearing activities above it, rather than stacking a new one.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Mainlove.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelove);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Passes the adView container id and the mediumnativelove layout to NativeAdHelper.
        new NativeAdHelper().loadNativeAd(this, "YOUR_MEDIUM_NATIVE_AD_UNIT_ID", R.id.adView, R.layout.mediumnativelove, false);
        getApplicationContext().getSharedPreferences("MyPref", 0);
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.gridView.setAdapter(new FrameAdapter(this));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long p3) {
                // position runs from 0 to 12 and equals the index in frameIds of the tapped cell.
                Framelove.this.prefHelper.putInt(Framelove.this, "bgPosition", position);
                Framelove.this.startActivity(new Intent(getApplicationContext(), Mainlove.class));
            }
        });
    }

    public class FrameAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public Context context;

        public FrameAdapter(Context context) {
            this.context = context;
        }

        /**
         * The grid size follows frameIds, so adding a drawable there adds a cell.
         */
        public int getCount() {
            return Framelove.frameIds.length;
        }

        public Object getItem(int i) {
            // Returns the drawable resource id boxed as an Integer. getItemId is just the
            // position.
            return Integer.valueOf(Framelove.frameIds[i]);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new gridviewimage layout on each call without using the passed-in view.
            // The frame is set as the ImageView's background rather than its image source.
            this.inflater = LayoutInflater.from(this.context);
            View inflate = this.inflater.inflate(R.layout.gridviewimage, null);
            ((ImageView) inflate.findViewById(R.id.imageView)).setBackgroundResource(Framelove.frameIds[position]);
            return inflate;
        }
    }
}
