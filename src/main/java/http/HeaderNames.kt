package http

/**
 * Header names of the SDK's own header model (app.headers.Headers).
 */
object HeaderNames {

    /** One header name, kept as given; `value` is what goes on the wire. */
    data class Name(val value: String) {
        companion object {
            fun of(value: String): Name = Name(value)
        }
    }
}
