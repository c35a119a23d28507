/*
 * Lists three URL paths, each constant holding its path string. getLookup exposes a static Kotlin
 * EnumEntries built once from values(), so it keeps declaration order.
 */
package com.yandex.passport.internal.links;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthPath {

    AUTH_QR("/am/push/qrsecure"),
    AUTH_QR_WITHOUT_QR("/am/pssp/browser/account"),
    PAY_URL("/open-payment"),
    ;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

    private final String path;

    AuthPath(String path) {
        this.path = path;
    }

    public static EnumEntries getLookup() {
        return lookup;
    }

    public final String getPath() {
        return path;
    }
}
