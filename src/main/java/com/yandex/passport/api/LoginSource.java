/*
 * Six constants naming where a login came from; no fields besides the cached entries list.
 */
package com.yandex.passport.api;

public enum LoginSource {
    BACKEND,
    FRONTEND,
    WEBAM,
    SOCIAL,
    APP_LINK,
    FRONTEND_ID;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
