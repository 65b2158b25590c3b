/*
 * Serves as the app's main menu, where each button opens another screen, shares the app, or first
 * asks for camera and storage access. The photo and creation buttons, and the back key on its
 * first-visit path, call hasPermissions and then either continue or call requestStoragePermissions
 * with request code 200. The answer to that request comes back to onRequestPermissionsResult,
 * where a denial can lead the user to the app's system settings page. Back behaviour depends on
 * the boolean "startOnce1" in the "weipref" preferences, a key that goToGallery writes false
 * through PreferenceHelper.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import app.core.helpers.NativeAdHelper;
import app.core.helpers.PreferenceHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Menulove extends Activity {

	/**
	 * Builds a plain-text message from a greeting, the app name from resources and a store listing
	 * URL ending in this app's package id. It then lets the user pick a target app from a system
	 * chooser titled "Via".
	 */
	public void shareApp()
    {
        ComponentName callingActivity = getComponentName();

        final ShareCompat.IntentBuilder intent = new ShareCompat.IntentBuilder(Menulove.this);

        String appPackageName = Menulove.this.getApplicationContext().getPackageName();
        String sAux = " Enjoy & Share this Application \n\n";
        // For example, a package id of com.example.app gives a link ending in
        // details?id=com.example.app.
        sAux = sAux + getResources().getString(R.string.app_name)+ " \n https://play.google.com/store/apps/details?id="+ appPackageName;


        intent.setText(sAux);
        intent.setType("text/plain");
        intent.setChooserTitle("Via");

        intent.startChooser();
    }

    /**
     * Neither branch calls super, so back never simply closes this menu. When "startOnce1" is
     * missing, it defaults to true and back heads toward the gallery. Once the flag is false, back
     * opens Exitlove; CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and closes
     * the activities above it.
     */
    @Override
    public void onBackPressed()
    {

        boolean not_first_time_showing_function_hint;
        SharedPreferences f = getSharedPreferences(PREF_FILE_NAME, 0);
        not_first_time_showing_function_hint = f.getBoolean("startOnce1", true);
        if(not_first_time_showing_function_hint)
        {
            // The gallery needs both permissions; without them the system prompt appears and the
            // menu stays open.
            if(hasPermissions()) {
                goToGallery();
            }
            else
            {
                requestStoragePermissions();
            }
        }
        else
        {
            Intent d = new Intent(getApplicationContext(),Exitlove.class);
            d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            d.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(d);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        boolean locationAccepted = false, storageAccepted = false;
        // Only answers to request code 200 from requestStoragePermissions are handled, and an
        // empty result array, which the system sends when the request is interrupted, skips
        // everything. Index 0 holds the CAMERA result and index 1 the WRITE_EXTERNAL_STORAGE
        // result, in the order that method lists them.
        if (requestCode == 200 && grantResults.length>0) {
            locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            storageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // When both are granted nothing more happens here, so the screen the user asked for
            // opens only after pressing its button again.
            if (locationAccepted && storageAccepted)
            {
            }
            else
            {
                // Any denial on API 23 or later shows a dialog offering the settings page, and
                // Cancel only closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(Menulove.this);
                    dialog.setTitle("Need Permissions");
                    dialog.setMessage("You need to allow the permissions.");
                    dialog.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                    });
                    dialog.show();
                }
            }
        }
    }
    /**
     * Returns true only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted. One missing
     * permission is enough for every gated action to request both again.
     */
    public final boolean hasPermissions()
    {
        int res_cam = 0;
        int res_storage = 0;
        res_cam = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        res_storage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (res_cam  == PackageManager.PERMISSION_GRANTED && res_storage == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Writes false under the same "startOnce1" key that onBackPressed reads, and only then opens
     * Gallerylove.
     */
    public final void goToGallery()
    {
        PreferenceHelper sh = new PreferenceHelper();
        sh.saveBoolean(Menulove.this, "startOnce1", false);
        Intent E = new Intent(getApplicationContext(),Gallerylove.class);
        E.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        E.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(E);
    }

    /**
     * Opens the system details screen for this package, addressed by a "package:" URI built from
     * getPackageName, where the user can grant the permissions. 101 is the request code sent with
     * it.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Name of the preferences file that onBackPressed opens in private mode (0).
     */
    private static final String PREF_FILE_NAME = "weipref";
    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together under request code 200. The order of
     * this array fixes the indexes that onRequestPermissionsResult reads.
     */
    public final void requestStoragePermissions()
    {
        ActivityCompat.requestPermissions(Menulove.this, new String[]{android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulove);

        // Starts the mobile ads SDK; the completion callback is empty, so nothing waits on it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        NativeAdHelper adHelper = new NativeAdHelper();
        // Loads a native ad into the adView container, rendered with the bignativelove layout.
        adHelper.loadNativeAd(this,"ca-app-pub-0000000000000000/0000000000",R.id.adView,R.layout.bignativelove,true);


        findViewById(R.id.selectphoto).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                // Opening the gallery and opening the creation list both require the two
                // permissions.
                if(hasPermissions())
                {
                    goToGallery();
                }
                else
                {
                    requestStoragePermissions();
                }
            }
        });

        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                if(hasPermissions())
                {
                    Intent E = new Intent(getApplicationContext(),Creationlove.class);
                    E.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    E.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(E);
                }
                else
                {
                    requestStoragePermissions();
                }
            }
        });

        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                // The preview and privacy screens open without any permission check.
                Intent E = new Intent(getApplicationContext(),Previewlove.class);
                E.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                E.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(E);
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent E = new Intent(getApplicationContext(),Privacylove.class);
                E.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                E.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(E);
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                shareApp();
            }
        });

    }
}
