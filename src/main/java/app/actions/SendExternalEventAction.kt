package app.actions

import Ck.z_2
import kotlinx.coroutines.CoroutineScope

/**
 * Отправить событие наружу.
 */
internal class SendExternalEventAction(
    private val transportEventFlow: z_2<*>,
    private val eventFlow: z_2<*>,
    private val scope: CoroutineScope
) {

    /**
     * Plain literal, not derived from the class, so keep both in sync.
     */
    private val name: String = "SendExternalEventAction"

    private companion object
}
