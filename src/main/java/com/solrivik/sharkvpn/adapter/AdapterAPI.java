/*
 * Keeps a reference to the list it is given; setFilter swaps in another list instead of copying
 * it.
 */
package com.solrivik.sharkvpn.adapter;

import android.content.Context;

import com.solrivik.sharkvpn.model.Api;

import java.util.List;

/** Holds the server list that the server screen shows. */
public class AdapterAPI {
    private List<Api> servers;

    public AdapterAPI(Context context, List<Api> servers) {
        this.servers = servers;
    }

    public void setFilter(List<Api> servers) {
        this.servers = servers;
    }
}
