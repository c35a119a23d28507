package com.yandex.passport.api.exception

import com.yandex.passport.common.core.Uid

/**
 * The account is stored without a master token.
 */
public class MasterTokenNotFoundException(uid: Uid) : PassportException("No master token for $uid")
