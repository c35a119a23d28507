package com.yandex.plus.pay.api.exception

import app.error.SdkException
import failure.Failure

/** The service answered 401: the user's token was not accepted. The failure names what happened; its cause, if any, is the cause. */
internal class PlusPayUnauthorizedException(failure: Failure) : SdkException(failure.toString(), failure.cause)
