// Part of the Play Billing stand-in (billing can't be had here): told of new purchases.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchaseUpdate(BillingOutcome billingResult, List<Purchase> purchases);
}
