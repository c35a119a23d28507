// Stand-in for Google Play Billing's Purchase (com.android.billingclient, not served here): the type the code passes along; the stand-in client reads none of it.
package com.android.billingclient.api;

public final class Purchase {
    private Purchase() {
    }
}
