/*
 * Lists the Google Play billing failure kinds. Each kind carries a fixed lowercase status string,
 * returned by getStatus. getEntries returns one list of all entries, built from values().
 */
package com.yandex.plus.pay.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GooglePlayError {
    CANCEL(
        "cancel"
    ),
    CONNECTION_ERROR(
        "connection_error"
    ),
    BILLING_UNAVAILABLE(
        "bilinng_unavailable"
    ),
    PRODUCT_UNAVAILABLE(
        "product_unavailable"
    ),
    PURCHASE_UNSPECIFIED_STATE(
        "purchase_unspecified_state"
    ),
    BILLING_INTERNAL_ERROR(
        "billing_internal_error"
    );

    /**
     * Built once during class initialization, in declaration order, so getEntries returns the same
     * list instance on every call.
     */
    private static final EnumEntries<GooglePlayError> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String status;

    GooglePlayError(
        String status
    ) {
        this.status = status;
    }

    public static EnumEntries<GooglePlayError> getEntries() {
        return $ENTRIES;
    }

    public final String getStatus() {
        return status;
    }
}
