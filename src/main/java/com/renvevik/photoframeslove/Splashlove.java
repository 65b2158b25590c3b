/*
 * Shows a full-screen splash image for about 4.25 seconds while an interstitial ad loads and, when
 * online, promo views are prepared. SplashTask waits in the background, then either shows the ad,
 * whose close callback continues the flow, or continues at once. Both paths set the "start" and
 * "startOnce1" flags to true through PreferenceHelper, open Exitlove and finish the splash so it
 * leaves the back stack.
 */
package com.renvevik.photoframeslove;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.PromoView;
import app.util.network.status.ConnectivityHelper;

import app.core.helpers.PreferenceHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splashlove extends AppCompatActivity {

    /**
     * The empty override means back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Created in loadInterstitialAd before SplashTask starts, so onPostExecute can read it.
     */
    public InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadInterstitialAd();

        ImageView e1=new ImageView(this);
        e1.setImageResource(R.drawable.splash);
        e1.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(e1);

        // The Thread object is used only as a Runnable, so its run body executes on the UI thread.
        // Because onCreate is already on that thread, it runs immediately.
        runOnUiThread(new Thread(new Runnable() {
            public void run() {

                // Promos are set up only with a network connection; offline, the shared promo
                // objects in PreferenceHelper are left as they are.
                if (ConnectivityHelper.getInstance(Splashlove.this).isAvailable()) {

                    // The start promo gets its context, source and app id "start" before its load
                    // task starts, and its view is built afterwards.
                    PromoView s1 = PreferenceHelper.startPromo;
                    String source1 = PreferenceHelper.getSource(Splashlove.this);
                    s1.context = Splashlove.this;
                    if (ConnectivityHelper.getInstance(s1.context).isAvailable()) {
                        PreferenceManager.getDefaultSharedPreferences(s1.context);
                        s1.source = source1;
                        s1.appId = "start";
                        s1.new PromoLoadTask().execute(new String[0]);
                    }

                    PreferenceHelper.startPromo.buildView(Splashlove.this);

                    PromoView s2 = PreferenceHelper.exitPromo;
                    String source2 = PreferenceHelper.getSource(Splashlove.this);
                    s2.context = Splashlove.this;
                    PreferenceManager.getDefaultSharedPreferences(s2.context);
                    s2.source = source2;
                    s2.appId = "exit";
                    s2.new PromoLoadTask().execute(new String[0]);

                    // The exit promo's view is kept in a static field, so it outlives this
                    // activity once the splash finishes.
                    PreferenceHelper.nativeAdView = s2.buildView(Splashlove.this);

                }
            }
        }));

        SplashTask splashTask = new SplashTask();
        splashTask.execute();
    }

    /**
     * Loads the interstitial using the ad unit id from resources. On close it requests a new ad,
     * writes both flags true and moves to Exitlove, the same steps onPostExecute takes when no ad
     * is ready.
     */
    public void loadInterstitialAd() 
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adMobInterstitial1));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() 
            {
                    AdRequest adRequest = new AdRequest.Builder()
                    .build();
                    interstitialAd.loadAd(adRequest);
                PreferenceHelper sh = new PreferenceHelper();
                sh.saveBoolean(Splashlove.this, "start",true);
                sh.saveBoolean(Splashlove.this, "startOnce1",true);


                    Intent p = new Intent(getApplicationContext(), Exitlove.class);
                    p.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    p.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(p);
                    finish();


            }
        });
    }
    
    
    /**
     * Holds the splash off the UI thread for five 850 ms sleeps, 4250 ms in total, then decides
     * what to do in onPostExecute on the UI thread.
     */
    public class SplashTask extends AsyncTask<String, Integer, String> 
        {

            @Override
            public String doInBackground(String... arg0) {
                for (int i = 0; i < 5; i++) {
                    try {
                        Thread.sleep(850);
                    } catch (InterruptedException e) {
                        // An interruption only ends the current sleep early, and the loop carries
                        // on with the remaining steps.
                        Thread.interrupted();
                    }
                }
                return "Executed";
            }

            @Override
            public void onPostExecute(String result) {
                // If the ad is ready it is shown and navigation waits for onAdClosed; otherwise
                // the app moves on right away.
                if (interstitialAd.isLoaded()) 
                {
                        if (interstitialAd != null) {
                            interstitialAd.show();

                    }
                }
				else
				{
					PreferenceHelper sh = new PreferenceHelper();
					sh.saveBoolean(Splashlove.this, "start",true);
					sh.saveBoolean(Splashlove.this, "startOnce1",true);


					Intent p = new Intent(getApplicationContext(), Exitlove.class);
					p.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					p.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(p);
					finish();
				
                }
            }
        }
}
