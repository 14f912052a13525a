/*
 * Runnable for a background thread. It signs a request with the current Unix time and blocks until
 * Volley returns the free server list or 30 seconds pass. It then replaces the tier-0 rows in
 * SQLite with the parsed list and records the refresh time. Its intermediate values stay in the
 * splash activity's public fields. Volley delivers responses on the main thread, so running this
 * there would block until the timeout.
 */
package work;

import android.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrivik.sharkvpn.MyApplication;
import com.solrivik.sharkvpn.model.Api;
import com.solrivik.sharkvpn.view.SplashActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import database.SqLiteManager;

/**
 * Fills the free-server cache while the splash shows, with the server screen's request and
 * writes; a failed request leaves the cache as it was.
 */
public class SplashThreadTask implements Runnable {
    private final SplashActivity activity;

    public SplashThreadTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sqLiteManager = new SqLiteManager(MyApplication.appContext);
        activity.cachePrefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
        // Converts milliseconds to seconds by integer division, so 123456 ms becomes 123.
        long unixTime = System.currentTimeMillis() / 1000L;
        activity.message = unixTime + "YOUR_API_SALT";
        activity.payload = activity.md5Hex(activity.message);
        String url = MyApplication.apiBase + "free?t=" + unixTime + "&key=" + activity.payload;

        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
        // Each attempt gets 5 s, with Volley's default retry count and backoff. Turning caching
        // off keeps a stored copy from answering in place of the server.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(MyApplication.appContext);
        queue.add(request);
        try {
            // Waits at most 30 seconds. A timeout, an error response or a parse failure all land
            // in the catch below.
            String response = future.get(30, TimeUnit.SECONDS);
            activity.apiList = new Gson().fromJson(response, new TypeToken<List<Api>>() {
            }.getType());
            // Tier 0 is cleared only after a response has been parsed, so a failed request leaves
            // the old rows in place.
            activity.sqLiteManager.clearServers(0);
            for (Api api : activity.apiList) {
                activity.sqLiteManager.addServer(api);
            }
            // "cache" in the default preferences holds the refresh time in milliseconds.
            activity.cachePrefs.edit().putLong("cache", new Date().getTime()).apply();
        } catch (Exception ignored) {
            // No cache update: the server screen fetches the list itself.
        } finally {
            // Stops this task's private queue in every case, so its threads do not outlive the
            // task.
            queue.stop();
        }
    }
}
