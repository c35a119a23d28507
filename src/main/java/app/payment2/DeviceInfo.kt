package app.payment2

import android.os.Looper

/** The device side of a kit session (PaymentSessionProvider): the key its event listener goes by. */
object DeviceInfo {
    /** Runs [block] on the main thread (where the kit opens the device's own screens, like the Google Pay sheet). */
    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MainHandler.handler().post(block)
    }

    /** The session's key: the logger key the host gave, or "" for hosts that gave none (they share one session). */
    fun toListenerKey(loggerKey: String?): String = loggerKey.orEmpty()
}
