/*
 * Shows a swipeable ViewPager of three bundled preview images, where the inner adapter builds each
 * page as a center-cropped ImageView. Pressing back returns to the menu screen.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class Previewlove extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewlove);
        ViewPager viewPager =  findViewById(R.id.viewPageAndroid);
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(Previewlove.this);
        viewPager.setAdapter(pagerAdapter);
       
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity first. The intent then brings Menulove to the front,
        // reusing an existing instance and clearing anything above it.
        super.onBackPressed();
        Intent l = new Intent(getApplicationContext(), Menulove.class);
        l.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        l.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(l);
    }
    
    /**
     * Pages follow imageResIds in order and the page count is its length, so adding a drawable to
     * the array adds a page.
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        public int[] imageResIds = {
            R.drawable.previewscreen1,
            R.drawable.previewscreen2,
            R.drawable.previewscreen3,
        };
        public Context context;

        public PreviewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        /**
         * instantiateItem returns the ImageView itself as the page key, so a page matches its view
         * by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ViewPager asks only for positions 0 to getCount() - 1, which keeps this index inside
            // imageResIds.
            imageView.setImageResource(imageResIds[position]);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so the cast holds and removing it
            // detaches that page.
            container.removeView((ImageView) object);
        }
    }
}
