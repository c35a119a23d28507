/*
 * Exception carrying an ErrorType reason, optional ErrorDetails and detail text, alongside the
 * message and cause.
 */
package app.error2

import model.ErrorDetails

public class FailureException internal constructor(
    public val reason: ErrorType,
    message: String,
    cause: Throwable? = null,
    public val details: ErrorDetails? = null,
    public val detailText: String? = null,
) : RuntimeException(message, cause)
