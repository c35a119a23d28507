package com.yandex.passport.api;

public enum LoginSource {
    BACKEND,
    FRONTEND,
    WEBAM,
    SOCIAL,
    APP_LINK,
    FRONTEND_ID;

    /**
     * Reordering constants changes ordinal() values and the order of entries.
     */
    private static final hk.a_2 entries = hk.b_2.a(values());
}
