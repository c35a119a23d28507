package com.yandex.passport.api.exception

import com.yandex.passport.api.PassportUid

/**
 * The account has more pending tracks than the backend allows.
 */
public class TooManyTracksException(uid: PassportUid) : PassportException("Too many tracks for ${uid.value}")
