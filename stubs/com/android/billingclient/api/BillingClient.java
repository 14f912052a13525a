// Part of the Play Billing stand-in (billing can't be had here): the client's calls.
package com.android.billingclient.api;

import java.util.List;

import billing.SetupListener;

public abstract class BillingClient {
    /** Starts the connection; the listener hears how setup ended. */
    public abstract void c(SetupListener listener);

    /** The purchases of a type ("subs"). */
    public abstract PurchasesResult b(String type);

    public static class PurchasesResult {
        public final List<Purchase> a;

        public PurchasesResult(List<Purchase> purchases) {
            a = purchases;
        }
    }
}
