/*
 * Singleton FlaggedMethod built with "qr_link" and true, reachable only via INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class QrLinkMethod extends FlaggedMethod {
    public static final QrLinkMethod INSTANCE = new QrLinkMethod();
    private QrLinkMethod() {
        super("qr_link", true);
    }
}
