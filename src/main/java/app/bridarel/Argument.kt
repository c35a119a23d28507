package app.bridarel

/**
 * An event of the passthrough: its name and its attributes, to which the payload adds its own.
 */
interface Argument {
    val eventName: String

    val attributes: MutableMap<String, Any?>
}
