/*
 * Singleton BooleanMethod built with "flag_credential_manager_for_autologin"; the private
 * constructor means every use goes through the shared INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class FlagCredentialManagerForAutologinMethod extends BooleanMethod {
    public static final FlagCredentialManagerForAutologinMethod INSTANCE = new FlagCredentialManagerForAutologinMethod();
    private FlagCredentialManagerForAutologinMethod() {
        super("flag_credential_manager_for_autologin");
    }
}
