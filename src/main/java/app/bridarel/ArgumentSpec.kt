package app.bridarel

/**
 * Makes the ids events are sent with.
 */
interface ArgumentSpec {
    fun getId(): Long
}
