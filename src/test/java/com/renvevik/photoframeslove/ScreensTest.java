/*
 * Drives the app's screens under Robolectric by clicking their views and calling their back and
 * permission-result handlers, then checks which activity each action starts by reading the
 * application shadow's queue of started intents. setUp points the promo host preference at a
 * closed local port and clears the static PreferenceHelper.nativeAdView, which the splash and exit
 * tests read. Helpers grant the two permissions or take the network away, so each screen's
 * granted, denied, online and offline branches can be reached. next() takes one intent off the
 * queue per call, so the assertions must follow the order of the taps.
 */
package com.renvevik.photoframeslove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.core.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

// Splash, menu, gallery, frames, preview, privacy and exit, driven by taps as a user does.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Robolectric's application for the running test; every preference file the tests read or
     * write is opened through it.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No test reaches the named promo host: the probe goes to a closed local port.
        app.getSharedPreferences("promo", 0).edit().putString("host", "http://127.0.0.1:9/").commit();
        // The field is static, so a value set in one test would still be there in the next;
        // clearing it lets the offline test expect null and the online test expect that the splash
        // built it.
        PreferenceHelper.nativeAdView = null;
    }

    /**
     * Tests that skip this see both permissions denied, which is how they reach the branch that
     * asks for them.
     */
    void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void offline() {
        // With no active network the tests reach the app's offline branches: no promo from the
        // splash and the offline row on the exit screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is left, so
     * one tap followed by two reads gives null on the second.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // An intent's component holds only the class name, so names are compared; a null intent
        // fails here with a NullPointerException, which still fails the test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, post-create, resume and visible, so views are laid out and
        // click listeners are set before a test taps them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    // A denied request shows "Need Permissions"; GOTO SETTINGS opens this app's details page.
    void assertSettingsDialog(Activity activity) {
        // Taps made earlier may have left intents queued; clearing them makes the next read the
        // one started by the dialog button.
        shadowOf(activity).clearNextStartedActivities();
        // Request code 200 with CAMERA granted (0) and storage denied (-1); this single denial is
        // expected to bring up the dialog.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI makes the settings page the one for this app, not the general settings
        // list.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }

    void assertAsksPermissions(Activity activity) {
        // Only the activity's last request is read; the app is expected to ask for both
        // permissions in one call under code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void splashRunsOutIntoExitThenMenu() throws InterruptedException {
        start(Splashlove.class);
        // Robolectric reports a network by default, so the splash takes its online branch here.
        assertNotNull("online, the exit promo is built", PreferenceHelper.nativeAdView);
        Intent exit = null;
        for (int i = 0; i < 400 && exit == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            exit = next();
        }
        assertOpens(Exitlove.class, exit);
        assertTrue(app.getSharedPreferences("weipref", 0).getBoolean("start", false));
        assertTrue(app.getSharedPreferences("weipref", 0).getBoolean("startOnce1", false));
        // Starting the exit screen with the splash's own intent; on start it opens the menu, as
        // the next line checks.
        Robolectric.buildActivity(Exitlove.class, exit).setup();
        assertOpens(Menulove.class, next());
    }

    @Test
    public void offlineSplashLoadsNoPromo() {
        // The network is removed before the splash is created, so its first connectivity check
        // already sees none.
        offline();
        start(Splashlove.class);
        assertNull(PreferenceHelper.nativeAdView);
    }

    @Test
    public void menuOpensScreensBehindThePermissionCheck() {
        grant();
        Menulove menu = start(Menulove.class);
        // Each tap is followed by exactly one read, keeping the started-intent queue in step with
        // the taps.
        menu.findViewById(R.id.selectphoto).performClick();
        assertOpens(Gallerylove.class, next());
        menu.findViewById(R.id.creation).performClick();
        assertOpens(Creationlove.class, next());
        menu.findViewById(R.id.preview).performClick();
        assertOpens(Previewlove.class, next());
        menu.findViewById(R.id.privacy).performClick();
        assertOpens(Privacylove.class, next());
        menu.findViewById(R.id.share).performClick();
        // Share starts a chooser titled "Via" that wraps the send intent; the text inside must
        // hold the app name and the store link built from the package name.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void menuWithoutPermissionsAsksAndPointsToSettings() {
        // No permissions granted here, so both the photo and creation buttons go to the request
        // instead of a new screen.
        Menulove menu = start(Menulove.class);
        menu.findViewById(R.id.selectphoto).performClick();
        assertAsksPermissions(menu);
        menu.findViewById(R.id.creation).performClick();
        assertAsksPermissions(menu);
        assertSettingsDialog(menu);
    }

    @Test
    public void menuBackOpensTheGalleryOnceThenExit() {
        grant();
        // With startOnce1 already set, the first back press is expected to open the gallery and
        // the second, on the same activity, the exit screen.
        app.getSharedPreferences("weipref", 0).edit().putBoolean("startOnce1", true).commit();
        Menulove menu = start(Menulove.class);
        menu.onBackPressed();
        assertOpens(Gallerylove.class, next());
        menu.onBackPressed();
        assertOpens(Exitlove.class, next());
    }

    @Test
    public void galleryScalesPickAndCameraPhotoForCrop() throws Exception {
        grant();
        Gallerylove gallery = start(Gallerylove.class);
        // Robolectric's MediaStore decodes a picked image to the size that it is told.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A 1000 by 500 hint for the picked URI; the scaled result is expected as 512 by 256, the
        // same 2:1 ratio.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 1000, 500);
        gallery.findViewById(R.id.gallery).performClick();
        // Returns the intent started for a result; receiveResult then hands the answer back to the
        // gallery's onActivityResult under that request's code.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpens(Croplove.class, next());
        assertEquals(512, Gallerylove.scaledBitmap.getWidth());
        assertEquals(256, Gallerylove.scaledBitmap.getHeight());

        gallery.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // "output" is MediaStore.EXTRA_OUTPUT, so the camera is told to write to the gallery's own
        // image file.
        assertEquals(Uri.fromFile(gallery.imageFile), capture.getParcelableExtra("output"));
        assertTrue(gallery.imagePath.endsWith("/Image.jpg"));
        // No camera runs under Robolectric, so the test writes a 400 by 800 JPEG at that path
        // itself; mkdirs because the folder may not exist yet.
        gallery.imageFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(gallery.imageFile)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data: the result holds no image, so the gallery must read the file it named; its
        // scaled height is expected to be 1024.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertOpens(Croplove.class, next());
        assertEquals(1024, Gallerylove.scaledBitmap.getHeight());
    }

    @Test
    public void galleryWithoutPermissionsAsksAndPointsToSettings() {
        Gallerylove gallery = start(Gallerylove.class);
        // The camera button without permissions asks for them instead of starting a capture.
        gallery.findViewById(R.id.camera).performClick();
        assertAsksPermissions(gallery);
        assertSettingsDialog(gallery);
    }

    @Test
    public void frameTapStoresItsPositionAndOpensEditor() {
        Framelove frames = start(Framelove.class);
        GridView grid = frames.findViewById(R.id.gridview);
        // Thirteen frames are expected; performItemClick passes no view, position 4 and id 4.
        assertEquals(13, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        // The tapped position lands in weipref under bgPosition, where the editor can read it; -1
        // as the default tells an unset key from position 0.
        assertEquals(4, app.getSharedPreferences("weipref", 0).getInt("bgPosition", -1));
        assertOpens(Mainlove.class, next());
    }

    @Test
    public void previewAndPrivacyShowTheirContentAndGoBackToMenu() {
        Previewlove preview = start(Previewlove.class);
        // The preview pager is expected to hold three pages.
        assertEquals(3, ((ViewPager) preview.findViewById(R.id.viewPageAndroid)).getAdapter().getCount());
        preview.onBackPressed();
        assertOpens(Menulove.class, next());
        Privacylove privacy = start(Privacylove.class);
        // The WebView shadow records the last URL loaded; the privacy screen is expected to load
        // this one at creation.
        assertEquals("https://privacy-policy.example/apps", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        privacy.onBackPressed();
        assertOpens(Menulove.class, next());
    }

    @Test
    public void exitOnlineShowsThePromoAndGoesHomeOrFinishes() {
        // Any view in the static field counts as a loaded promo; the exit screen must attach this
        // very object, as assertSame checks below.
        PreferenceHelper.nativeAdView = new LinearLayout(app);
        Exitlove exit = start(Exitlove.class);
        // The exit screen starts the menu as soon as it is created, so that intent is read first,
        // before the button taps.
        assertOpens(Menulove.class, next());
        assertSame(PreferenceHelper.nativeAdView, ((LinearLayout) exit.findViewById(R.id.recyclerView_layout)).getChildAt(0));
        // 0 is VISIBLE and 4 is INVISIBLE: online, the promo row shows and the offline row is
        // hidden but keeps its space.
        assertEquals(0, exit.findViewById(R.id.ll1).getVisibility());
        assertEquals(4, exit.findViewById(R.id.ll2).getVisibility());
        exit.findViewById(R.id.home).performClick();
        assertOpens(Menulove.class, next());
        exit.findViewById(R.id.exit).performClick();
        // The exit button finishes the activity instead of starting one.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineShowsTheOfflineRow() {
        // start is set false so the exit screen does not take the path that opens the menu at
        // creation.
        app.getSharedPreferences("weipref", 0).edit().putBoolean("start", false).commit();
        offline();
        Exitlove exit = start(Exitlove.class);
        // 8 is GONE: offline, the promo slot is removed from the layout and the offline row with
        // home1 and exit1 shows instead.
        assertEquals(8, exit.findViewById(R.id.recyclerView_layout).getVisibility());
        assertEquals(0, exit.findViewById(R.id.ll2).getVisibility());
        exit.findViewById(R.id.home1).performClick();
        assertOpens(Menulove.class, next());
        exit.findViewById(R.id.exit1).performClick();
        assertTrue(exit.isFinishing());
    }
}
