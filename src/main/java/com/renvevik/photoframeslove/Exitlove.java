/*
 * Shows the exit screen, with a shared native ad view and a layout chosen by network state. On a
 * first run it first opens Menulove and clears the "start" flag. onCreate attaches
 * PreferenceHelper's static nativeAdView to the container when online, and onDestroy detaches it
 * again, so the same view object can be placed into a later instance of this screen. Home buttons
 * return to Menulove, and exit buttons only finish this activity.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.core.helpers.PreferenceHelper;
import app.util.network.status.ConnectivityHelper;

public class Exitlove extends Activity {
    public LinearLayout adContainer;

    // Back is ignored on the exit screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exitlove);
        // The flag defaults to true when the "weipref" file has no "start" entry yet, so a fresh
        // install counts as a first run.
        Boolean isFirstRun = getSharedPreferences("weipref", 0).getBoolean("start", true);
        if (isFirstRun.booleanValue()) {
            startActivity(new Intent(getApplicationContext(), Menulove.class));
            // PreferenceHelper is asked to store false under the same "start" key.
            new PreferenceHelper().saveBoolean(this, "start", false);
        }
        adContainer = findViewById(R.id.recyclerView_layout);
        if (ConnectivityHelper.getInstance(this).isAvailable()) {
            try {
                // An Android view may have only one parent. The catch swallows the exception
                // addView throws if the shared ad view is still attached to another container.
                if (PreferenceHelper.nativeAdView != null)
                    adContainer.addView(PreferenceHelper.nativeAdView);
            } catch (Exception e) {

            }
        }
        ConnectivityHelper.appContext = getApplicationContext();
        if (ConnectivityHelper.instance.isAvailable()) {
            // When connected, ll1 is shown. When offline, the ad container is removed from the
            // layout and ll2 is shown instead.
            findViewById(R.id.ll1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll2).setVisibility(View.INVISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
            findViewById(R.id.ll1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll2).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // CLEAR_TOP with SINGLE_TOP finishes anything above an existing Menulove and
                // reuses that instance instead of creating another.
                Exitlove.this.startActivity(new Intent(getApplicationContext(), Menulove.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Exitlove.this.finish();
            }
        });
        // home1 and exit1 behave exactly like home and exit.
        findViewById(R.id.home1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Exitlove.this.startActivity(new Intent(getApplicationContext(), Menulove.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Exitlove.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the ad view here frees it from this container so the next onCreate can add
            // it again without a parent conflict.
            if (PreferenceHelper.nativeAdView != null)
                adContainer.removeAllViews();
        } catch (Exception e) {
        }

    }
}
