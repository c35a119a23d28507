package com.yandex.plus.pay.api.exception

import app.error.SdkException
import failure.Failure

/** The service could not be reached. The failure names what happened; its cause, if any, is the cause. */
internal class PlusPayNetworkException(failure: Failure) : SdkException(failure.toString(), failure.cause)
