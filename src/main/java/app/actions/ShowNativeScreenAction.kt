package app.actions

import navigation.INativeRouteExecutor
import payment.EventReporter

/**
 * Показать нативный экран.
 *
 * [nativeRouteExecutor] — исполнитель нативных маршрутов.
 * [eventReporter] — репортер событий аналитики.
 */
internal class ShowNativeScreenAction(
    private val nativeRouteExecutor: INativeRouteExecutor,
    private val eventReporter: EventReporter
) {

    /**
     * The label is a literal, so it stays the same if the class is renamed; change both together.
     */
    private val name: String = "ShowNativeScreenAction"

    private companion object
}
