/*
 * Singleton FlaggedMethod built with "url" and false; UrlStringMethod shares the string.
 */
package com.yandex.passport.internal.methods;

public final class UrlMethod extends FlaggedMethod {
    public static final UrlMethod INSTANCE = new UrlMethod();
    private UrlMethod() {
        super("url", false);
    }
}
