/*
 * Builds a promo panel and fills it from a remote promo service. buildView must run first. It
 * stores the context and, when PromoSettings reports promos enabled, creates a header with a
 * title, a footer with a subtitle and a three-column grid; otherwise it returns an empty
 * container. PromoLoadTask then probes the promo host and, if the host answers, calls loadPromos,
 * which stores the returned items and headers and fills the views from the first header. Taps on
 * grid cells go through ItemTouchHandler, which calls requestItems to report the click. The appId
 * and source fields are passed to the service as they stand.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.listener.ItemTouchHandler;
import c.d.a.c.PromoHeader;
import c.d.a.c.PromoItem;
import c.d.a.c.PromoResponse;
import c.d.a.d.ApiClient;
import c.d.a.d.PromoService;
import c.d.a.d.PromoSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PromoView {
    public PromoAdapter adapter;
    public LinearLayout container;
    /**
     * Header records from the last promo response; only the first one is shown.
     */
    public List<PromoHeader> entries;
    public LinearLayout.LayoutParams footerParams;
    public LinearLayout footerRow;
    public LinearLayout.LayoutParams headerParams;
    public LinearLayout headerRow;
    /**
     * Promo items from the last response, in grid order. ItemTouchHandler indexes this list by
     * adapter position, so it must be the list the adapter was built from.
     */
    public List<PromoItem> items;
    public LinearLayout.LayoutParams subtitleParams;
    public TextView subtitleView;
    public LinearLayout.LayoutParams titleParams;
    public TextView titleView;
    public String appId;
    /**
     * Hex digits of the header background without the leading '#', which loadPromos adds.
     */
    public String headerColor;
    public Context context;
    public LinearLayout.LayoutParams containerParams;
    public String source;
    /**
     * Full display height in pixels, used to pick the header height.
     */
    public int screenHeight;
    /**
     * False until a probe by PromoLoadTask gets HTTP 200 from the promo host.
     */
    public boolean hasNetwork;
    public RecyclerView recyclerView;

    // Checks that the promo host answers, then loads the promos.
    public class PromoLoadTask extends AsyncTask<String, Void, String> {
        public PromoLoadTask() {
        }

        @Override
        protected String doInBackground(String... values) {
            boolean isOnline = false;
            // Without an active, connected network the probe is skipped and isOnline stays false.
            NetworkInfo netInfo = ((ConnectivityManager) PromoView.this.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL(PromoSettings.get(PromoView.this.context).getHost());
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "Android Application");
                    urlc.setRequestProperty("Connection", "close");
                    // Only the connect step is limited to 4000 ms; no read timeout is set here, so
                    // the wait for the status code follows the connection's default.
                    urlc.setConnectTimeout(4000);
                    urlc.connect();
                    // Any status other than 200 counts as offline, and an IOException from
                    // opening, connecting or reading leaves isOnline false.
                    if (urlc.getResponseCode() == 200) {
                        isOnline = true;
                    }
                } catch (IOException e) {
                }
            }
            PromoView.this.hasNetwork = isOnline;
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Loading happens only when promos are enabled, because the header, footer and grid
            // views that loadPromos fills exist only when buildView took its enabled branch.
            if (PromoSettings.get(PromoView.this.context).isEnabled() && PromoView.this.hasNetwork) {
                PromoView.this.loadPromos(PromoView.this.context, PromoView.this.source, PromoView.this.appId);
            }
        }

        protected void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    public LinearLayout buildView(Context ctx) {
        context = ctx;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The height comes from system resources, so it covers the whole display in pixels rather
        // than this view's window.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (PromoSettings.get(context).isEnabled()) {
            container = new LinearLayout(context);
            headerRow = new LinearLayout(context);
            footerRow = new LinearLayout(context);
            titleView = new TextView(context);
            subtitleView = new TextView(context);
            // -1 is MATCH_PARENT, -2 is WRAP_CONTENT, and gravity 17 is CENTER.
            titleParams = new LinearLayout.LayoutParams(-1, -2);
            titleParams.gravity = 17;
            subtitleParams = new LinearLayout.LayoutParams(-1, -2);
            // Gravity 5 is RIGHT, with a 10-pixel right margin.
            subtitleParams.gravity = 5;
            subtitleParams.setMargins(0, 0, 10, 0);
            // The header height in pixels follows the display height: up to 900 gives 48, 901 to
            // 1280 gives 72, 1281 to 1920 gives 96, and above 1920 gives 114. For example, 1080
            // fails this test and the next one, so it lands on 72. The text size is 20 in every
            // branch.
            if (screenHeight <= 900) {
                titleView.setTextSize(20.0f);
                headerParams = new LinearLayout.LayoutParams(-1, 48);
                containerParams = new LinearLayout.LayoutParams(-1, -2);
            } else if (screenHeight <= 900 || screenHeight > 1280) {
                // Above 1280, heights up to 1920 take the 96 branch and larger ones take 114.
                if (screenHeight <= 1280 || screenHeight > 1920) {
                    titleView.setTextSize(20.0f);
                    headerParams = new LinearLayout.LayoutParams(-1, 114);
                    containerParams = new LinearLayout.LayoutParams(-1, -2);
                } else {
                    titleView.setTextSize(20.0f);
                    headerParams = new LinearLayout.LayoutParams(-1, 96);
                    containerParams = new LinearLayout.LayoutParams(-1, -2);
                }
            } else {
                titleView.setTextSize(20.0f);
                headerParams = new LinearLayout.LayoutParams(-1, 72);
                containerParams = new LinearLayout.LayoutParams(-1, -2);
            }
            footerParams = new LinearLayout.LayoutParams(-1, -2);
            footerParams.setMargins(5, 3, 12, 8);
            container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            containerParams.gravity = 17;
            container.setLayoutParams(containerParams);
            container.setGravity(17);
            container.setDividerPadding(5);
            // Orientation 1 is vertical, so the children stack in the order they are added below:
            // header, footer, then grid.
            container.setOrientation(1);
            headerRow.setOrientation(0);
            headerParams.gravity = 17;
            // Gravity 21 combines CENTER_VERTICAL (16) and RIGHT (5).
            headerRow.setGravity(21);
            headerRow.setLayoutParams(headerParams);
            footerRow.setOrientation(0);
            footerParams.gravity = 5;
            footerRow.setGravity(5);
            footerRow.setLayoutParams(footerParams);
            // The title and subtitle each sit in a RelativeLayout, which is then placed in the
            // header row or the footer row.
            RelativeLayout titleLayout = new RelativeLayout(context);
            RelativeLayout subtitleLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            titleLayout.setLayoutParams(layoutParams);
            layoutParams.gravity = 17;
            titleLayout.setGravity(17);
            subtitleLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layoutParams.gravity = 5;
            subtitleLayout.setGravity(5);
            RelativeLayout button = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.gravity = 5;
            button.setLayoutParams(layoutParams2);
            button.setGravity(5);
            titleView.setGravity(17);
            titleView.setTextColor(Color.parseColor("#FAFAFA"));
            titleView.setTypeface(Typeface.SERIF);
            titleView.setSingleLine(true);
            titleParams.gravity = 17;
            titleView.setLayoutParams(titleParams);
            titleLayout.addView(titleView);
            subtitleView.setGravity(5);
            subtitleView.setTextColor(Color.parseColor("#757575"));
            subtitleView.setTypeface(Typeface.SERIF);
            subtitleView.setSingleLine(true);
            subtitleParams.gravity = 21;
            subtitleView.setLayoutParams(subtitleParams);
            subtitleView.setTextSize(10.0f);
            subtitleLayout.addView(subtitleView);
            recyclerView = new RecyclerView(context, null);
            recyclerView.setClickable(true);
            recyclerView.setFocusable(true);
            recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            recyclerView.setLongClickable(true);
            // Three spans with vertical orientation (1), not reversed, so items fill rows of three
            // from the top.
            RecyclerView.LayoutManager manager = new GridLayoutManager(context, 3, 1, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // PromoItemHandler carries this view, so the touch handler can reach items, appId,
            // source and context when a cell is tapped.
            recyclerView.addOnItemTouchListener(new ItemTouchHandler(context, recyclerView, new PromoItemHandler(this)));
            headerRow.addView(titleLayout);
            footerRow.addView(subtitleLayout);
            container.addView(headerRow);
            container.addView(footerRow);
            // The grid is added last, so it sits below the header and footer.
            container.addView(recyclerView);
        } else {
            // When promos are disabled, an empty vertical container is returned. titleView,
            // headerRow, footerRow and recyclerView are not created in this branch, which is why
            // onPostExecute rechecks isEnabled before loading.
            container = new LinearLayout(context);
            new LinearLayout(context);
            new ImageView(context);
            TextView textView = new TextView(context);
            titleParams = new LinearLayout.LayoutParams(-1, -2);
            // These are the same height thresholds as in the enabled branch, but here only
            // containerParams reaches the returned container.
            if (screenHeight <= 900) {
                textView.setTextSize(20.0f);
                headerParams = new LinearLayout.LayoutParams(-1, 48);
                containerParams = new LinearLayout.LayoutParams(-1, -2);
            } else if (screenHeight <= 900 || screenHeight > 1280) {
                if (screenHeight <= 1280 || screenHeight > 1920) {
                    textView.setTextSize(20.0f);
                    headerParams = new LinearLayout.LayoutParams(-1, 114);
                    containerParams = new LinearLayout.LayoutParams(-1, -2);
                } else {
                    textView.setTextSize(20.0f);
                    headerParams = new LinearLayout.LayoutParams(-1, 96);
                    containerParams = new LinearLayout.LayoutParams(-1, -2);
                }
            } else {
                textView.setTextSize(20.0f);
                headerParams = new LinearLayout.LayoutParams(-1, 72);
                containerParams = new LinearLayout.LayoutParams(-1, -2);
            }
            container.setLayoutParams(containerParams);
            container.setOrientation(1);
        }
        return container;
    }

    /**
     * Reports a click on itemId with this view's appId and the given source. enqueue returns at
     * once, and PromoCallback receives the outcome.
     */
    public final void requestItems(String itemId, String source2) {
        ApiClient.create(PromoService.class).sendClick(itemId, appId, source2).enqueue(new PromoCallback(this));
    }

    /**
     * Fetches promos for AppId and source2 asynchronously; the views are filled in onResponse.
     */
    public final void loadPromos(final Context context2, String source2, String AppId) {
        ApiClient.create(PromoService.class).getPromos(AppId, source2).enqueue(new Callback<PromoResponse>() {
            @Override
            @SuppressLint("NewApi")
            public void onResponse(Call<PromoResponse> arg0, Response<PromoResponse> response) {
                try {
                    // For a non-2xx response, body() is null, so reading pcr.items throws and the
                    // catch below drops the response.
                    PromoResponse pcr = response.body();
                    // Both fields are replaced before any check, so after a caught exception items
                    // and entries may hold the new lists while the grid still shows the old
                    // adapter.
                    PromoView.this.items = pcr.items;
                    PromoView.this.entries = pcr.headers;
                    // An empty item list leaves the views as they are. A non-empty list needs at
                    // least one header, because get(0) on an empty header list throws and is
                    // caught below.
                    if (PromoView.this.items.size() > 0) {
                        PromoView.this.titleView.setText(PromoView.this.entries.get(0).title);
                        PromoView.this.subtitleView.setText(PromoView.this.entries.get(0).subtitle);
                        PromoView.this.headerColor = PromoView.this.entries.get(0).color;
                        // For example, a stored color of 3F51B5 becomes #3F51B5. A value that
                        // cannot be parsed throws IllegalArgumentException, which the catch
                        // absorbs before the adapter is set.
                        PromoView.this.headerRow.setBackgroundColor(Color.parseColor("#" + PromoView.this.headerColor));
                        PromoView.this.footerRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        // The adapter is built from the same list that ItemTouchHandler indexes,
                        // which keeps tap positions and items aligned.
                        PromoView.this.adapter = new PromoAdapter(context2, PromoView.this.items);
                        PromoView.this.recyclerView.setAdapter(PromoView.this.adapter);
                    }
                    arg0.cancel();
                } catch (Exception exception) {
                    arg0.cancel();
                }
            }

            @Override
            public void onFailure(Call<PromoResponse> arg0, Throwable arg1) {
                arg0.cancel();
            }
        });
    }
}
