/*
 * Pairs an AccountTypeHolder with an enabled flag.
 */
package com.yandex.passport.api;

public interface AccountHolder {
    AccountTypeHolder getAccount();

    boolean isEnabled();
}
