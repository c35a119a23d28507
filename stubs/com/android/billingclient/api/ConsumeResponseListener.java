// Stand-in for Google Play Billing's ConsumeResponseListener (com.android.billingclient, not served here): the callback of one client call.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
