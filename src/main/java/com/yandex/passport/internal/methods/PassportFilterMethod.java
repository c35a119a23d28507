/*
 * Singleton FlaggedMethod built with "passport-filter" and true, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PassportFilterMethod extends FlaggedMethod {
    public static final PassportFilterMethod INSTANCE = new PassportFilterMethod();
    private PassportFilterMethod() {
        super("passport-filter", true);
    }
}
