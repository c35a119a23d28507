/*
 * Singleton FlaggedMethod built with "parent-uid" and false, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ParentUidMethod extends FlaggedMethod {
    public static final ParentUidMethod INSTANCE = new ParentUidMethod();
    private ParentUidMethod() {
        super("parent-uid", false);
    }
}
