/*
 * Hands action URIs from senders to collectors through one shared flow that keeps no replay.
 */
package action

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ActionFlow: ActionFlowReceiver, ActionSender {
    private val channel = MutableSharedFlow<Uri>(extraBufferCapacity = 1)
    override val flow: Flow<Uri>
        get() = channel

    /**
     * Returns false when the single extra buffer slot is already full.
     */
    override fun send(event: Uri): Boolean = channel.tryEmit(event)
}
