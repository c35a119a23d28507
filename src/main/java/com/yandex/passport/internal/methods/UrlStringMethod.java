/*
 * Singleton StringMethod built with "url", the same string that UrlMethod passes to FlaggedMethod.
 */
package com.yandex.passport.internal.methods;

public final class UrlStringMethod extends StringMethod {
    public static final UrlStringMethod INSTANCE = new UrlStringMethod();
    private UrlStringMethod() {
        super("url");
    }
}
