/*
 * Stores two shared flows and a coroutine scope passed in by the caller, plus a fixed name, and
 * defines no methods.
 */
package app.actions

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Отправить событие наружу.
 */
internal class SendExternalEventAction(
    private val transportEventFlow: MutableSharedFlow<*>,
    private val eventFlow: MutableSharedFlow<*>,
    private val scope: CoroutineScope
) {

    private val name: String = "SendExternalEventAction"

    private companion object
}
