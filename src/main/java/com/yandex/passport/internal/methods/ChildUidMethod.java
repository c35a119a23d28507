/*
 * Singleton FlaggedMethod built with "child-uid" and false, reachable only via INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ChildUidMethod extends FlaggedMethod {
    public static final ChildUidMethod INSTANCE = new ChildUidMethod();
    private ChildUidMethod() {
        super("child-uid", false);
    }
}
