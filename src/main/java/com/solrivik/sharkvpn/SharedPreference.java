/*
 * Stores the picked server's five fields in a private preferences file and rebuilds a Server from
 * them. getRandom instead draws from the SQLite cache of free servers. Both depend on
 * MyApplication.appContext, so they work only after the application's onCreate has run.
 */
package com.solrivik.sharkvpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrivik.sharkvpn.model.Api;
import com.solrivik.sharkvpn.model.Server;

import java.util.List;
import java.util.Random;

import database.SqLiteManager;

/** Keeps the chosen server; until one is chosen its ovpn user is "first". */
public class SharedPreference {
    private static final String APP_PREFS_NAME = "SharkVPNPreference";
    private static final String SERVER_COUNTRY = "server_country";
    private static final String SERVER_FLAG = "server_flag";
    private static final String SERVER_OVPN = "server_ovpn";
    private static final String SERVER_OVPN_USER = "server_ovpn_user";
    private static final String SERVER_OVPN_PASSWORD = "server_ovpn_password";

    private final SharedPreferences preferences;

    public SharedPreference() {
        // Every instance opens the same named file, so a server saved through one instance can be
        // read through another.
        preferences = MyApplication.appContext.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveServer(Server server) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getServer call right after already returns the new values.
        preferences.edit()
                .putString(SERVER_COUNTRY, server.getCountry())
                .putString(SERVER_FLAG, server.getFlagUrl())
                .putString(SERVER_OVPN, server.getOvpn())
                .putString(SERVER_OVPN_USER, server.getOvpnUserName())
                .putString(SERVER_OVPN_PASSWORD, server.getOvpnUserPassword())
                .apply();
    }

    public Server getServer() {
        // Missing keys read as empty strings, except the user name. A fresh install therefore
        // yields a Server with an empty config and user "first".
        return new Server(
                preferences.getString(SERVER_COUNTRY, ""),
                preferences.getString(SERVER_FLAG, ""),
                preferences.getString(SERVER_OVPN, ""),
                preferences.getString(SERVER_OVPN_USER, "first"),
                preferences.getString(SERVER_OVPN_PASSWORD, ""));
    }

    /** The Base64 config of a random cached free server, "" when none is cached. */
    public String getRandom() {
        // Tier 0 selects the rows whose field6 is "0", the ones SplashThreadTask writes.
        List<Api> servers = new SqLiteManager(MyApplication.appContext).getServers(0);
        if (servers.isEmpty()) {
            return "";
        }
        // nextInt(size) ranges from 0 to size − 1. With three cached servers it picks index 0, 1
        // or 2 with equal odds and returns that row's field2.
        return servers.get(new Random().nextInt(servers.size())).getField2();
    }
}
