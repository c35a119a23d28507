package com.yandex.passport.api.exception

import com.yandex.passport.common.core.Uid

/**
 * No stored auth cookie for the account and domain.
 */
public class PassportAuthCookieNotFoundException(uid: Uid, domain: String) :
    PassportException("No auth cookie for $uid at \"$domain\"")
