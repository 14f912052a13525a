// Play Billing stand-in (billing can't be had here): setup answers OK and this user has bought
// nothing. Only a test's own call to addPurchase gives it a purchase.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import billing.BillingOutcome;
import billing.PurchaseUpdateListener;
import billing.SetupListener;

public class b_2 extends BillingClient {
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    public b_2(String options, Context context, PurchaseUpdateListener listener) {
    }

    /** For tests only. */
    public static void addPurchase(Purchase purchase) {
        PURCHASES.add(purchase);
    }

    /** For tests only. */
    public static void clearPurchases() {
        PURCHASES.clear();
    }

    @Override
    public void c(SetupListener listener) {
        // This stub always reports code 0 (OK); Play Billing setup can also fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSetupFinished(new BillingOutcome(0)));
    }

    @Override
    public PurchasesResult b(String type) {
        return new PurchasesResult(new ArrayList<>(PURCHASES));
    }
}
