/*
 * Two-value enum returned by LoginOptions.getMode.
 */
package com.yandex.passport.api;

public enum AccountCountMode {
    EXACTLY_ONE_ACCOUNT,
    ONE_OR_MORE_ACCOUNT;

    /**
     * Holds Kotlin's EnumEntries list, built once from values() when the class loads.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
