package com.yandex.plus.pay.api.exception

import app.error.SdkException
import failure.Failure

/** An answer of the service could not be read. The failure names what happened; its cause, if any, is the cause. */
internal class PlusPayParseException(failure: Failure) : SdkException(failure.toString(), failure.cause)
