/*
 * Eleven social provider constants, each carrying a short string code passed to the constructor
 * and read back with getValue.
 */
package com.yandex.passport.api;

public enum SocialProvider {
    VKONTAKTE("vk"),
    FACEBOOK("fb"),
    TWITTER("tw"),
    MAILRU("mr"),
    GOOGLE("gg"),
    ODNOKLASSNIKI("ok"),
    MICROSOFT("ms"),
    YAHOO("yh"),
    RAMBLER("ra"),
    ESIA("esia"),
    OTHER("other");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor and final; for example GOOGLE holds "gg" and OTHER holds
     * "other".
     */
    private final String value;

    SocialProvider(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
