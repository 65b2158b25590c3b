/*
 * start() first waits for the promo server, then loops: build the activity named by the last
 * started intent, run the main loop, print that screen, and wait for the next intent; the loop
 * ends once a screen starts nothing within about ten seconds. The last exit screen met is kept so
 * that its promo list can be tapped after the walk. run() gives real time to background threads
 * while idling the looper; show() numbers each screen for its output line and file name, and
 * print() and find() walk the view tree depth first.
 */
package com.renvevik.photoframeslove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Not a test: the host's part of `sh start.sh`. Launches the app through its MAIN/LAUNCHER intent
 * with the promo host setting on the promo server replacement (127.0.0.1:$PROMO_PORT), lets the
 * main loop run, follows each screen that opens and prints it (activity, ids and texts of its
 * visible views; a PNG of it under target/screens/). At the end it taps the exit screen's first
 * promo item, as a user would. `mvn test` does not run it (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Count of screens shown so far; incremented before use, so the first screen and its PNG are
     * numbered 1.
     */
    int screens;

    @Test
    public void start() throws Exception {
        // PROMO_PORT picks the port; 8085 is also the port the promo server listens on when it is
        // given none.
        String host = "http://127.0.0.1:" + System.getenv().getOrDefault("PROMO_PORT", "8085") + "/";
        // Up to 60 tries at 500 ms, about 30 seconds; if the server never answers, the walk goes
        // on with an unreachable host.
        for (int i = 0; i < 60 && !answers(host); i++) {
            Thread.sleep(500);
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("promo", 0).edit().putString("host", host).commit();
        // Null when the package has no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity exit = null;
        while (intent != null) {
            // Passing the intent along lets the screen read the extras set by the one before it.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            run(1500);
            show(activity);
            // Only the last exit screen met is kept; the promo tap after the loop uses it.
            if (activity instanceof Exitlove) {
                exit = activity;
            }
            // Cleared so the loop goes on only for an intent started after this screen was shown;
            // 100 rounds of 100 ms give about ten seconds.
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                run(100);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // The first RecyclerView in depth-first order, or none when no exit screen was shown.
        RecyclerView promos = exit == null ? null : find(exit.getWindow().getDecorView(), RecyclerView.class);
        if (promos != null && promos.getChildCount() > 0) {
            View item = promos.getChildAt(0);
            // The cast expects each promo item to be a TextView.
            System.out.println("tap on promo item \"" + ((TextView) item).getText() + "\"");
            // getX and getY are relative to the parent, so this is the item's centre in the
            // RecyclerView's own coordinates, where the touch events are sent.
            float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            promos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // DOWN then UP at the same point 50 ms apart makes a tap that the list's touch
            // handling sees as a click.
            promos.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            run(1500);
            // After the tap, whatever it started is read and printed as its action and data, or
            // "nothing".
            Intent view = shadowOf(app).getNextStartedActivity();
            System.out.println("opened: " + (view == null ? "nothing" : view.getAction() + " " + view.getData()));
        }
    }

    static boolean answers(String host) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
            // Only status 200 counts as up; a refused connection, a bad URL or any other exception
            // gives false.
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    // Runs the main loop for about the given time, so background work can post back to it.
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void show(Activity activity) throws Exception {
        screens++;
        System.out.println("== screen " + screens + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Printing starts at the content view, so the window's decor around the layout is not
        // listed.
        print(root.findViewById(android.R.id.content), "  ");
        // A zero width or height would make createBitmap throw, so a screen that was never
        // measured gets no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // Relative to the working directory; the screen number keeps files in the order the
            // screens appeared.
            File file = new File("target/screens/" + screens + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped together with everything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Views without an id have no entry name; the content root is left unnamed as it begins
        // every listing.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static <T> T find(View view, Class<T> type) {
        // Preorder depth-first: the view itself is tested before its children, and the first match
        // ends the search; null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
