package assertions

/**
 * Stops the current work when an expected value is missing. Thrown as an IllegalArgumentException,
 * so a parser that catches bad input reports it like any other malformed input.
 */
fun fail(message: String): Nothing = throw IllegalArgumentException(message)
