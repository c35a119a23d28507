package action

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/** The receiving side of the action flow: the action links sent to the flow, as they arrive. */
interface ActionFlowReceiver {
    val flow: Flow<Uri>
}
