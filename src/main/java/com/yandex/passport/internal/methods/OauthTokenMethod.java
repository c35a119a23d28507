/*
 * Singleton StringMethod built with "oauth-token", the same string that OauthTokenStringMethod
 * uses.
 */
package com.yandex.passport.internal.methods;

public final class OauthTokenMethod extends StringMethod {
    public static final OauthTokenMethod INSTANCE = new OauthTokenMethod();
    private OauthTokenMethod() {
        super("oauth-token");
    }
}
