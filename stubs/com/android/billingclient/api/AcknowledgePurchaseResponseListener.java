// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient, not served here): the callback of one client call.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
