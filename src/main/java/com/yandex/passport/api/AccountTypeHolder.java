/*
 * Uid with its account type and a yandexoid flag.
 */
package com.yandex.passport.api;

public interface AccountTypeHolder {
    AccountType getAccountType();

    PassportUid getUid();

    boolean isYandexoid();
}
