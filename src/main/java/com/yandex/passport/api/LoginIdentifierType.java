/*
 * Three identifier kinds, returned by AccountDetails.getLoginType.
 */
package com.yandex.passport.api;

public enum LoginIdentifierType {
    LOGIN_OR_PHONE,
    LOGIN,
    PHONE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
