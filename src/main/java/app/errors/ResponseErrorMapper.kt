/*
 * Maps 401 and 403 responses to AuthorizationError; every other status code becomes ResponseError.
 */
package app.errors

import okhttp3.Response as HttpResponse

internal fun HttpResponse.toErrorType(): ErrorTypeException.ErrorType = when (code) {
    401, 403 -> ErrorTypeException.ErrorType.AuthorizationError(this)
    else -> ErrorTypeException.ErrorType.ResponseError(this)
}
