/*
 * Shares one Handler bound to the main looper, created when the companion first loads, for posting
 * work to the UI thread.
 */
package app.payment2

import android.os.Handler
import android.os.Looper

abstract class MainHandler {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun handler(): Handler = mainHandler
    }
}
