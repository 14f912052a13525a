/*
 * Lists free servers grouped by country in an expandable view, fetched from the API's "free"
 * endpoint and cached in SQLite as set 0. onCreateView reuses the stored rows when there are any
 * and the timestamp in the default shared preferences is no more than an hour old; otherwise
 * getData sends a signed GET request. A successful response goes through cacheResponse, which
 * replaces the stored rows, rebuilds the grouped view and records the time; any failure sends the
 * user back to MainActivity. The loading images stay visible until refreshList hides them.
 */
package com.solrivik.sharkvpn.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mindorks.placeholderview.ExpandablePlaceHolderView;
import com.solrivik.sharkvpn.MyApplication;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.adapter.AdapterAPI;
import com.solrivik.sharkvpn.model.Api;

import database.SqLiteManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ServerFreeFragment extends Fragment {

    public AdapterAPI adapterAPI;

    public List<Api> apiList;
    /**
     * Initial socket timeout in milliseconds for the Volley retry policy built in getData.
     */
    public int MY_SOCKET_TIMEOUT_MS=5000;
    /**
     * Holds only the "cache" timestamp here; it is the default preference file, separate from the
     * "MyPref" file named by PREF_FILE.
     */
    private  SharedPreferences preferences;// its for caching
    public final static String PREF_FILE = "MyPref";
    public final static String SUBSCRIBE_KEY = "subscribe";
    /**
     * Scratch map from getField7() value to its servers; getCountryandIp fills it and empties it
     * again in the same call.
     */
    private Map<String, List<Api>> categoriesMap;

    public ImageView loading;
    public ImageView pic_load;





    private ExpandablePlaceHolderView expandablePlaceHolderView;
   /**
    * Passed to every IpView built here; false marks rows from this fragment, while the paid
    * fragment passes true.
    */
   public final boolean fragment=false;
    private SqLiteManager databaseHandler;

    /**
     * Returns the lowercase hex MD5 of the UTF-8 text, or null if no MD5 provider exists.
     */
    private String MD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces three hex digits so dropping the first keeps a leading zero:
                // byte 0x0A becomes 0x10A, "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Groups by getField7() and adds, per group, a CountryView header with the key and count
     * followed by one IpView per server; field7 values A, B, A give A with 2 rows and B with 1.
     * Header order follows HashMap iteration, not input order.
     */
    private void getCountryandIp(List<Api> list) {
        for (Api category : list) {
            List<Api> categories = categoriesMap.get(category.getField7());
            if (categories == null) {
                categories = new ArrayList<>();
            }
            categories.add(category);
            categoriesMap.put(category.getField7(), categories);
        }

        Iterator<Map.Entry<String, List<Api>>> iterator = categoriesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Api>> entry = iterator.next();
            List<Api> categories = entry.getValue();
            expandablePlaceHolderView.viewAdapter.addView(new CountryView(MyApplication.appContext, entry.getKey(), categories.size()));
            for (Api category : categories)
                expandablePlaceHolderView.viewAdapter.addView(new IpView(MyApplication.appContext, category,fragment));
            // Removing each entry leaves the map empty, so a later call does not add earlier
            // groups again.
            iterator.remove();
        }
    }

    /**
     * Parses the body as a JSON list of Api, replaces stored set 0, rebuilds the view and stamps
     * the cache time; the stamp is written only after the rows are stored, so a failure part-way
     * does not mark the cache fresh.
     */
    private void cacheResponse(final String response) {
        try {
            List<Api> categories = new Gson().fromJson(response, new TypeToken<List<Api>>() {
            }.getType());
           apiList = categories;
            // Clearing first makes the stored set match this response exactly instead of piling up
            // duplicates across refreshes.
            databaseHandler.clearServers(0);

            for (int i = 0; i < apiList.size(); i++) {
                databaseHandler.addServer(apiList.get(i));

            }

            getCountryandIp(categories);

            preferences.edit().putLong("cache", (new Date().getTime())).apply();
            showData();

        } catch (final Exception e) {
            // Any exception, such as malformed JSON or a null list, abandons the screen and
            // returns to MainActivity.
            startMainActivity(null);
        }
    }

    /**
     * The error argument is not read; the same navigation serves network errors and parse
     * failures.
     */
    private void startMainActivity(VolleyError volleyError) {
        Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAttach(Context context)
    {

        super.onAttach(context);

    }

    public static ServerFreeFragment getInstance(){
        return new ServerFreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle  savedInstanceState) {

        ViewGroup rootview=(ViewGroup) inflater.inflate(R.layout.fragment_server_free,container,false);

        loading=rootview.findViewById(R.id.loading);
        pic_load=rootview.findViewById(R.id.pic_load);

        databaseHandler = new SqLiteManager(MyApplication.appContext);


        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);

        loading.setVisibility(View.VISIBLE);
        pic_load.setVisibility(View.VISIBLE);


        apiList = new ArrayList<>();
        categoriesMap = new HashMap<>();


        expandablePlaceHolderView=rootview.findViewById(R.id.expandablePlaceHolder);
        adapterAPI=new AdapterAPI(MyApplication.appContext,apiList);


        // 0 selects the free server set, matching clearServers(0) in cacheResponse.
        final List<Api> cache = databaseHandler.getServers(0);

        long cachedTime = preferences.getLong("cache",0);
        boolean needsRefresh = false;
        // A zero timestamp means no fetch has been recorded, so needsRefresh stays false and any
        // stored rows are used as-is.
        if (cachedTime > 0) {
            // Stale after more than 3600 seconds: a stamp 3,700,000 ms old gives 3700 s and forces
            // a fetch, while exactly 3600 s does not.
            needsRefresh = TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - cachedTime) > 3600;
        }

        // An empty table always fetches, whatever the timestamp.
        if (cache.size() > 0 && !needsRefresh) {
            apiList = cache;
            getCountryandIp(apiList);

            showData();
        }else{

            getData();
            return rootview;
        }



        return rootview;
    }
    private void getData() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                long unixTime = System.currentTimeMillis() / 1000L;

                // The key is the MD5 hex of the same seconds value t with a fixed suffix appended,
                // so each request carries a matching time and signature.
                String url= MyApplication.apiBase + "free?t="+unixTime+"&key="+MD5(unixTime+"YOUR_API_SALT");
                // A new queue per fetch, stopped in both callbacks once the single request
                // finishes.
                RequestQueue requestQueue = Volley.newRequestQueue(MyApplication.appContext);

                Request<String> stringRequest = new StringRequest(

                        Request.Method.GET,
                        url,
                        response -> { requestQueue.stop(); cacheResponse(response); },
                        volleyError -> { requestQueue.stop(); startMainActivity(volleyError); }




                );
                // 5000 ms initial timeout with Volley's default retry count and backoff
                // multiplier.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                // Bypasses Volley's HTTP cache; freshness is handled by the SQLite rows and the
                // hourly timestamp instead.
                stringRequest.setShouldCache(false);
                requestQueue.add(stringRequest);
            }
        });

    }


    /**
     * Hands the current apiList to the adapter and hides both loading images; reached only through
     * showData.
     */
    private void refreshList() {
        adapterAPI.setFilter(apiList);
        loading.setVisibility(View.GONE);
        pic_load.setVisibility(View.GONE);
    }

    private  void showData()
    {
        // Posting defers the refresh to a later pass of this thread's message loop, after the
        // caller has finished its current work.
        new Handler().post(() -> refreshList());
    }




}
