package com.yandex.passport.api;

public enum PushProvider {
    FCM,
    HMS,
    RuStore;

    /**
     * Built once from values(). Adding a provider also changes entries.
     */
    private static final hk.a_2 entries = hk.b_2.a(values());
}
