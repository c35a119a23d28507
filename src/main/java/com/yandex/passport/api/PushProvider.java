/*
 * Three push provider constants; PushTokenHolder pairs one with a token.
 */
package com.yandex.passport.api;

public enum PushProvider {
    FCM,
    HMS,
    RuStore;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
