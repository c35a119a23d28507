/*
 * Logger is a process-wide singleton that drops messages below minLogPriority and passes the rest
 * to every registered listener. For ERROR or WTF entries that carry a throwable approved by
 * isErrorShouldBeSent, each listener then also gets sendUnknownError. setMeta and setUserIdentity
 * are passed only to listeners already registered when they are called, so addListeners has to run
 * first.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

object Logger {
    var minLogPriority: Priority = Priority.VERBOSE

    /**
     * The default returns false, so nothing reaches sendUnknownError until this is replaced.
     */
    var isErrorShouldBeSent: (Throwable) -> Boolean = {
        false
    }

    private val listeners = mutableListOf<Logger.Listener>()

    inline fun log(priority: Priority, tag: String, lazyMessage: () -> String, throwable: Throwable?) {
        // Priorities compare by declaration order, from VERBOSE lowest to WTF highest. With
        // minLogPriority INFO, a DEBUG call returns here before lazyMessage is ever built.
        if (priority < minLogPriority) {
            return
        }

        val message = lazyMessage.invoke()
        log(priority, tag, message, throwable)
    }

    fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
        if (priority < minLogPriority) {
            return
        }

        for (listener in listeners) {
            listener.log(priority, tag, message, throwable)
        }

        // This is a second pass, so every listener receives log for an entry before any listener
        // receives sendUnknownError.
        if (priority >= Priority.ERROR && throwable != null && isErrorShouldBeSent.invoke(throwable)) {
            for (listener in listeners) {
                listener.sendUnknownError(throwable)
            }
        }
    }

    fun addListeners(vararg listeners: Logger.Listener) {
        Logger.listeners.addAll(listeners)
    }

    fun setMeta(vararg pairs: Pair<String, String>): Logger {
        pairs.forEach { (key, value) ->
            listeners.forEach {
                it.setMeta(key, value)
            }
        }
        return this
    }

    fun setUserIdentity(userIdentifier: String?): Logger {
        listeners.forEach {
            it.setUserIdentity(userIdentifier)
        }
        return this
    }

    interface Listener {
        fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?)
        fun setMeta(key: String, value: String?) {}
        fun setUserIdentity(userIdentifier: String?) {}
        fun sendUnknownError(throwable: Throwable) {}
    }

    enum class Priority {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        WTF,
    }
}
