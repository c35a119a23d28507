/*
 * App exception whose message prefixes the debug text with "Unexpected error: ".
 */
package app.error3

class DeveloperError(
    debugMessage: String
) : AppException("Unexpected error: $debugMessage")
