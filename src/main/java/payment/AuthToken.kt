package payment

/** An OAuth token that AuthInterceptor puts on tokenize requests. */
class AuthToken(val token: String)
