/*
 * Adds an HTTP status code to the app's exception type; the secondary constructor reads it from a
 * Retrofit HttpException, which becomes the cause.
 */
package app.exceptions

import retrofit2.HttpException

class HttpStatusException(
    message: String?,
    cause: Throwable?,
    val statusCode: Int,
) : AppException(message, cause) {

    constructor(
        message: String?,
        httpException: HttpException,
    ) : this(
        message = message,
        cause = httpException,
        statusCode = httpException.code(),
    )
}
