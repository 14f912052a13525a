// Part of the Play Billing stand-in (billing can't be had here): the result of a billing call.
package billing;

public class BillingOutcome {
    public final int responseCode;

    public BillingOutcome(int responseCode) {
        this.responseCode = responseCode;
    }
}
