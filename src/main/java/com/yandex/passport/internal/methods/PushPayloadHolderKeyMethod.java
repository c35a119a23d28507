/*
 * Singleton FlaggedMethod, not a KeyMethod, built with "push-payload-holder-key" and true, exposed
 * only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PushPayloadHolderKeyMethod extends FlaggedMethod {
    public static final PushPayloadHolderKeyMethod INSTANCE = new PushPayloadHolderKeyMethod();
    private PushPayloadHolderKeyMethod() {
        super("push-payload-holder-key", true);
    }
}
