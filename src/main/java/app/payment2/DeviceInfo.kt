package app.payment2

/** The device side of a kit session (PaymentSessionProvider): the key its event listener goes by. */
object DeviceInfo {
    /** The session's key: the logger key the host gave, or "" for hosts that gave none (they share one session). */
    fun toListenerKey(loggerKey: String?): String = loggerKey.orEmpty()
}
