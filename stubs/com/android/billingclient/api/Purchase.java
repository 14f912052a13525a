// Part of the Play Billing stand-in (billing can't be had here): one purchase.
package com.android.billingclient.api;

public class Purchase {
    public final String productId;

    /**
     * Play Billing builds a Purchase from purchase JSON and a signature; this stub holds only a
     * product id.
     */
    public Purchase(String productId) {
        this.productId = productId;
    }
}
