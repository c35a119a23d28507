package com.yandex.passport.internal.core.accounts

/**
 * A stored account can't act for the user any more: it has to sign in again.
 */
internal class AccountNotAuthorizedException : Exception()
