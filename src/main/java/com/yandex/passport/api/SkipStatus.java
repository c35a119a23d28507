package com.yandex.passport.api;

public enum SkipStatus {
    NOT_NEEDED,
    NEEDED,
    SKIPPED,
    REQUIRED;

    /**
     * Built once at class initialization in declaration order, so reordering constants changes it.
     */
    private static final hk.a_2 entries = hk.b_2.a(values());
}
