/*
 * Fifteen authentication-step constants with no fields; declaration order sets ordinal(), so
 * inserting a constant shifts the ordinals of those after it.
 */
package com.yandex.passport.api;

public enum AuthStep {
    CAROUSEL,
    SOCIAL,
    PASSWORD,
    TOTP,
    REGISTRATION,
    PHONISH,
    AUTOLOGIN,
    EMPTY,
    MAILISH_GIMAP,
    MAGIC_LINK,
    TRACK_ID,
    QR_ON_TV,
    SMS,
    LOGIN_RESTORE,
    REG_NEO_PHONISH;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
