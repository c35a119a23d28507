package com.yandex.plus.pay.api.exception

import app.error.SdkException
import failure.Failure

/** The service answered with an error status (other than 401). The failure names what happened; its cause, if any, is the cause. */
internal class PlusPayApiException(failure: Failure) : SdkException(failure.toString(), failure.cause)
