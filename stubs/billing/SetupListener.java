// Part of the Play Billing stand-in (billing can't be had here): told when setup ends.
package billing;

public interface SetupListener {
    void onSetupFinished(BillingOutcome billingResult);

    void onServiceDisconnected();
}
