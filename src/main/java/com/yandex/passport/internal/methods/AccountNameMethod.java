/*
 * Singleton StringMethod built with "account-name"; the private constructor leaves INSTANCE as its
 * only instance.
 */
package com.yandex.passport.internal.methods;

public final class AccountNameMethod extends StringMethod {
    public static final AccountNameMethod INSTANCE = new AccountNameMethod();
    private AccountNameMethod() {
        super("account-name");
    }
}
