package action

import android.net.Uri

/** The sending side of the action flow: true when the link was taken, false when it was dropped. */
interface ActionSender {
    fun send(event: Uri): Boolean
}
