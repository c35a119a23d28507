/*
 * Abstract Exception base whose message and cause both default to null.
 */
package app.error3

abstract class AppException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
