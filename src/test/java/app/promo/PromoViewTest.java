/*
 * Robolectric tests that run a PromoView against an in-process HTTP server on a free local port.
 * The server records every request URI. It answers /promos with the promos JSON, answers the root
 * path with probeStatus, and answers any other path with "{}" and status 200. setUp points the
 * "promo" host preference at this server. load builds the view, attaches it and starts its load
 * task, and runUntil pumps the paused main looper until the state being waited for appears.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// The promo strip as the app joins it (buildView, PromoLoadTask, loadPromos) against a local server.
@RunWith(RobolectricTestRunner.class)
public class PromoViewTest {
    /**
     * One header whose colour has no '#', and two items; e2 is the second cell, which the tap test
     * hits.
     */
    static final String PROMOS = "{\"headers\":[{\"title\":\"Before You Go\",\"subtitle\":\"More apps\",\"color\":\"E91E63\"}],"
            + "\"items\":[{\"id\":\"e1\",\"title\":\"Love Frames\",\"url\":\"https://apps.example/love\"},"
            + "{\"id\":\"e2\",\"title\":\"Night Frames\",\"url\":\"https://apps.example/night\"}]}";
    HttpServer server;
    /**
     * The server's handler thread adds entries while the test thread reads them; a
     * CopyOnWriteArrayList allows both at once.
     */
    List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Status for the root path. Setting it to 500 makes the host look unreachable.
     */
    int probeStatus = 200;
    /**
     * Body for /promos, replaced in the empty-items case.
     */
    String promos = PROMOS;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/promos") ? promos : "{}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the body's byte count, so the whole body has to be written
            // before the stream closes.
            exchange.sendResponseHeaders(path.equals("/") ? probeStatus : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit writes before returning, so the host is stored before any view loads. The
        // trailing '/' is needed for a Retrofit base URL.
        activity.getSharedPreferences("promo", 0).edit().putString("host", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port for the next test.
        server.stop(0);
    }

    PromoView load() {
        PromoView view = new PromoView();
        view.appId = "exit";
        view.source = "com.source";
        // Attaching the view as content lets the RecyclerView be laid out and get children to tap.
        activity.setContentView(view.buildView(activity));
        // PromoLoadTask is an inner class, so it is created through this view instance.
        view.new PromoLoadTask().execute();
        return view;
    }

    // Runs the main loop until done holds (or 15 s pass), then a little longer for late callbacks.
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 750 rounds with a 20 ms sleep give the 15 s limit. Each idle runs main-thread tasks that
        // Robolectric's paused looper is holding, where network callbacks get delivered.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // About 300 ms more, so that callbacks arriving just after done turns true are also run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    boolean asked(String prefix) {
        // Compared by prefix because query strings differ between requests.
        return requests.stream().anyMatch(r -> r.startsWith(prefix));
    }

    @Test
    public void showsTheHeaderAndOneCellPerItem() throws InterruptedException {
        PromoView view = load();
        // The view's adapter is expected to be set once the promos have loaded.
        runUntil(() -> view.adapter != null);
        // Query order follows the getPromos parameters: app_id first, then source.
        assertTrue(requests.contains("/promos?app_id=exit&source=com.source"));
        assertEquals("Before You Go", view.titleView.getText().toString());
        assertEquals("More apps", view.subtitleView.getText().toString());
        // The header colour E91E63, given without '#', is expected as the header row's background.
        assertEquals(Color.parseColor("#E91E63"), ((ColorDrawable) view.headerRow.getBackground()).getColor());
        assertEquals(2, view.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapOnAnItemReportsTheClickAndOpensItsUrl() throws InterruptedException {
        PromoView view = load();
        // Two children mean both items are bound and laid out.
        runUntil(() -> view.recyclerView.getChildCount() == 2);
        View item = view.recyclerView.getChildAt(1);
        // Centre of the second cell; getX and getY are relative to the RecyclerView, which is
        // where the events are dispatched.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same spot 50 ms later counts as one tap.
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> asked("/click"));
        // Item e2 is reported with the same app id and source used to load.
        assertTrue(requests.contains("/click?item_id=e2&app_id=exit&source=com.source"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://apps.example/night"), opened.getData());

        // Where no app handles the URL, the tap is still reported and opens nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Clearing the list lets the wait below see only this tap's click request.
        requests.clear();
        // Times a second later keep this gesture separate from the first.
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now + 1000, now + 1000, MotionEvent.ACTION_DOWN, x, y, 0));
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now + 1000, now + 1050, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> asked("/click"));
        // With activity checking on, an intent that no activity resolves is not recorded as
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadsNothingWhenDisabledOrUnreachableAndKeepsTheViewOnNoItems() throws InterruptedException {
        // Disabled before load, so the view is built in its disabled state.
        activity.getSharedPreferences("promo", 0).edit().putBoolean("enabled", false).commit();
        PromoView disabled = load();
        // Disabled means a vertical container with no children and no header views.
        assertEquals(LinearLayout.VERTICAL, disabled.container.getOrientation());
        assertEquals(0, disabled.container.getChildCount());
        assertNull(disabled.titleView);
        // The root path is still requested while disabled; the test waits for that request, then
        // expects that promos were never asked for.
        runUntil(() -> requests.contains("/"));
        assertFalse(asked("/promos"));

        activity.getSharedPreferences("promo", 0).edit().putBoolean("enabled", true).commit();
        // A failing root probe must also prevent the promos request.
        probeStatus = 500;
        load();
        // Two requests: the earlier root probe and this one.
        runUntil(() -> requests.size() == 2);
        assertFalse(asked("/promos"));

        probeStatus = 200;
        // A header with text but an empty items array.
        promos = "{\"headers\":[{\"title\":\"T\",\"subtitle\":\"S\",\"color\":\"000000\"}],\"items\":[]}";
        PromoView empty = load();
        runUntil(() -> asked("/promos"));
        // With no items the title stays empty and no adapter is set, even though the header has
        // text.
        assertEquals("", empty.titleView.getText().toString());
        assertNull(empty.recyclerView.getAdapter());
    }
}
