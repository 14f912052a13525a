/*
 * Application subclass that, at process start, puts the application context and the API base URL
 * into static fields, for code that has no Context.
 */
package com.solrivik.sharkvpn;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    /** The server API's base URL; the system property "sharkvpn.api" points it elsewhere. */
    public static final String DEFAULT_API_BASE = "https://servers.example/newapi/";
    public static Context appContext;
    public static String apiBase;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Read once here. AppTest later overwrites apiBase directly, so requests built afterwards
        // use the test value.
        apiBase = System.getProperty("sharkvpn.api", DEFAULT_API_BASE);
    }
}
