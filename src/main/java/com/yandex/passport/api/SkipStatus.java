/*
 * Four skip states, from NOT_NEEDED to REQUIRED; ordinals follow declaration order.
 */
package com.yandex.passport.api;

public enum SkipStatus {
    NOT_NEEDED,
    NEEDED,
    SKIPPED,
    REQUIRED;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
