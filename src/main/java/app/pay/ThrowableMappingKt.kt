/*
 * Maps any throwable to an SdkException: existing SdkExceptions pass through unchanged,
 * AppExceptions are mapped by type, and anything else is wrapped as unexpected.
 */
package app.pay

import app.error.SdkException
import app.exceptions.AppException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException

internal fun Throwable.toPlusPayException(): SdkException = when (this) {
    is SdkException -> this
    is AppException -> toNetworkException()
    else -> PlusPayUnexpectedException(this)
}
