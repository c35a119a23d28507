/*
 * Deferred action that holds only a private name and an empty companion.
 */
package app.actions

/**
 * Отложенное действие.
 */
internal class DelayedAction {

    private val name: String = "DelayedAction"

    private companion object
}
