package com.yandex.plus.pay.api.exception

import app.error.SdkException
import failure.Failure

/** The secure connection to the service failed. The failure names what happened; its cause, if any, is the cause. */
internal class PlusPaySslException(failure: Failure) : SdkException(failure.toString(), failure.cause)
