package app.ui.util

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only if at least [millis] ms went by since the last click passed on, so a
 * double tap runs the listener once.
 */
fun throttleClicks(listener: View.OnClickListener, millis: Long): View.OnClickListener {
    var lastClick = Long.MIN_VALUE / 2
    return View.OnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= millis) {
            lastClick = now
            listener.onClick(view)
        }
    }
}
