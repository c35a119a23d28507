// Stand-in for Google Play Billing's BillingConfigResponseListener (com.android.billingclient, not served here): the callback of one client call.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
