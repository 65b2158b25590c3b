/*
 * Gets a photo from either the camera or the gallery once the camera and storage permissions are
 * granted, and hands it on to Croplove. Both buttons call requestCameraPermissions when either
 * permission is missing. A refusal on API 23 or later shows a dialog leading to the app's settings
 * page. onActivityResult tells the two sources apart by request code, 0 for the gallery and 1 for
 * the camera. It loads the full bitmap into sourceBitmap, stores a copy scaled to 512 pixels wide
 * in scaledBitmap, then starts Croplove; the bitmaps live in static fields rather than travelling
 * in the Intent.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.helpers.CancelClickListener;
import app.core.helpers.NativeAdHelper;
import app.common.helpers.SettingsClickListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.IOException;

public class Gallerylove extends Activity {
    /**
     * The width is always 512, and the height keeps the source's aspect ratio, truncated to an
     * int.
     */
    public static Bitmap scaledBitmap;
    public static Bitmap sourceBitmap;
    public String fileName;
    public File imageFile;
    /**
     * Set by the camera button and read back in onActivityResult, whose camera branch rebuilds the
     * File from this path instead of reading the result Intent.
     */
    public String imagePath = "";
    public Uri imageUri;
    /**
     * Request code for the gallery pick. It must differ from the camera's 1 for onActivityResult
     * to route results correctly.
     */
    public int pickRequestCode = 0;
    public File pictureDir;

    public static boolean hasPermissions(Gallerylove gallerylove) {
        int cameraResult = ContextCompat.checkSelfPermission(gallerylove.getApplicationContext(), "android.permission.CAMERA");
        int storageResult = ContextCompat.checkSelfPermission(gallerylove.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED. Both permissions must be granted, or neither
        // button proceeds.
        return cameraResult == 0 && storageResult == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200 && grantResults.length > 0) {
            // Indexes 0 and 1 follow the order of the array passed in requestCameraPermissions:
            // camera first, then storage.
            boolean cameraGranted = grantResults[0] == 0;
            boolean storageGranted = grantResults[1] == 0;
            // The dialog appears only if at least one permission was refused. When both are
            // granted, nothing happens here.
            if (!(cameraGranted && storageGranted) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Need Permissions");
                dialog.setMessage("You need to allow the permissions.");
                dialog.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this));
                dialog.setNegativeButton("Cancel", new CancelClickListener(this));
                dialog.show();
            }
        }
    }

    public static void openAppSettings(Gallerylove gallerylove) {
        gallerylove.launchAppSettings();
    }

    public final void launchAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: Uri makes the settings screen open this app's own details page. Request
        // code 101 has no branch in onActivityResult.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    public final void requestCameraPermissions() {
        // Request code 200 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, Menulove is brought forward, reusing an existing
        // instance and clearing what sits above it.
        startActivity(new Intent(getApplicationContext(), Menulove.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallerylove);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new NativeAdHelper().loadNativeAd(this, "YOUR_BIG_NATIVE_AD_UNIT_ID", R.id.adView, R.layout.bignativelove, true);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Gallerylove.hasPermissions(Gallerylove.this)) {
                    Gallerylove.this.fileName = "Image.jpg";
                    Gallerylove.this.pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    Gallerylove gallerylove = Gallerylove.this;
                    // The fixed name means every capture targets the same file in the public
                    // Pictures folder.
                    gallerylove.imagePath = gallerylove.pictureDir.getAbsolutePath() + "/" + Gallerylove.this.fileName;
                    Gallerylove.this.imageFile = new File(Gallerylove.this.imagePath);
                    Gallerylove.this.imageUri = Uri.fromFile(Gallerylove.this.imageFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // "output" is MediaStore.EXTRA_OUTPUT, the Uri the camera app writes the
                    // full-size photo to.
                    intent.putExtra("output", Gallerylove.this.imageUri);
                    Gallerylove.this.startActivityForResult(intent, 1);
                    return;
                }
                Gallerylove.this.requestCameraPermissions();
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Gallerylove.hasPermissions(Gallerylove.this)) {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Gallerylove gallerylove = Gallerylove.this;
                    gallerylove.startActivityForResult(intent, gallerylove.pickRequestCode);
                    return;
                }
                Gallerylove.this.requestCameraPermissions();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK continues. A cancelled pick or capture ends here with nothing changed.
        if (resultCode == RESULT_OK) {
            if (resultCode == 0) {
                return;
            }
            if (requestCode == pickRequestCode && intent != null) {
                Uri data = intent.getData();
                try {
                    // The data Uri points at the chosen image. If opening it throws IOException, a
                    // short toast reports the failure and the screen stays put.
                    Gallerylove.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                    double height = (double) sourceBitmap.getHeight();
                    double width = (double) sourceBitmap.getWidth();
                    Double.isNaN(width);
                    Double.isNaN(height);
                    // Scale to a width of 512 keeping the aspect ratio
                    int i5 = (int) ((512.0d / width) * height);
                    // Example: a 3000 by 4000 source gives (512 / 3000) * 4000 = 682.67, cast down
                    // to 682, so scaledBitmap is 512 by 682.
                    Gallerylove.scaledBitmap = Bitmap.createScaledBitmap(Gallerylove.sourceBitmap, 512, i5, true);
                    startActivity(new Intent(getApplicationContext(), Croplove.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", 0).show();
                }
            }
            if(1 == requestCode)
            {
                File imgFile = new File(imagePath);
                // The photo is read back from imagePath only if the camera app actually created
                // the file, and it is decoded at full size before scaling.
                if (imgFile.exists()) {
                    sourceBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    double height = (double) sourceBitmap.getHeight();
                    double width = (double) sourceBitmap.getWidth();
                    Double.isNaN(width);
                    Double.isNaN(height);
                    int i5 = (int) ((512.0d / width) * height);
                    scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, 512, i5, true);
                    startActivity(new Intent(getApplicationContext(), Croplove.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        }
    }
}
