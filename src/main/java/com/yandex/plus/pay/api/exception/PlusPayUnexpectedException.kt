package com.yandex.plus.pay.api.exception

import app.error.SdkException

/** Any other error of the pay core, kept as the cause. */
internal class PlusPayUnexpectedException(cause: Throwable?) : SdkException(cause?.message, cause)
