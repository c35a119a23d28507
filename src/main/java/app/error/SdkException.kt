/*
 * Base exception type that carries an optional message and cause, and is open for subclassing.
 */
package app.error

open class SdkException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
