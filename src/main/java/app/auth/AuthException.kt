package app.auth

/** An accounts SDK failure during token exchange, keeping its message. */
class AuthException(message: String?) : Exception(message)
