package app.actions

import navigation.INativeRouteExecutor

/**
 * Открыть браузер.
 *
 * [nativeRouteExecutor] — исполнитель нативных маршрутов.
 */
internal class OpenBrowserAction(
    private val nativeRouteExecutor: INativeRouteExecutor
) {

    /**
     * Hard-coded label; keep it equal to the class name when renaming.
     */
    private val name: String = "OpenBrowserAction"

    private companion object
}
