/*
 * Singleton StringMethod built with "oauth-token", constructed exactly like OauthTokenMethod but
 * as a separate class.
 */
package com.yandex.passport.internal.methods;

public final class OauthTokenStringMethod extends StringMethod {
    public static final OauthTokenStringMethod INSTANCE = new OauthTokenStringMethod();
    private OauthTokenStringMethod() {
        super("oauth-token");
    }
}
