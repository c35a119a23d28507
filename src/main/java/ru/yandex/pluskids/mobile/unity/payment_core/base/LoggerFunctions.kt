/*
 * Top-level shortcuts that fix a priority and pass the tag and message on to Logger. A null tag
 * skips the call entirely, so the message lambda never runs. The lambda versions are inline and
 * reach Logger's lazy overload, so a message below minLogPriority is never built.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

inline fun v(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.VERBOSE, it, lazyMessage, null) }
}

inline fun i(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.INFO, it, lazyMessage, null) }
}

inline fun w(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.WARNING, it, lazyMessage, null) }
}

inline fun d(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.DEBUG, it, lazyMessage, null) }
}

/**
 * Picks INFO when infoCondition is true and DEBUG otherwise. With minLogPriority INFO, only the
 * true case is logged.
 */
inline fun di(tag: String?, infoCondition: Boolean, lazyMessage: () -> String) {
    if (infoCondition) {
        tag?.let { Logger.log(Logger.Priority.INFO, it, lazyMessage, null) }
    } else {
        tag?.let { Logger.log(Logger.Priority.DEBUG, it, lazyMessage, null) }
    }
}

inline fun e(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.ERROR, it, lazyMessage, null) }
}

inline fun wtf(tag: String?, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.WTF, it, lazyMessage, null) }
}

/**
 * Not inline and has no message text. Only the throwable is logged.
 */
fun e(tag: String?, throwable: Throwable) {
    // The cast selects Logger's String? overload, so the entry carries a null message. As an ERROR
    // with a throwable, it can reach sendUnknownError if isErrorShouldBeSent approves.
    tag?.let { Logger.log(Logger.Priority.ERROR, it, null as String?, throwable) }
}

fun wtf(tag: String?, throwable: Throwable) {
    tag?.let { Logger.log(Logger.Priority.WTF, it, null as String?, throwable) }
}

inline fun e(tag: String?, throwable: Throwable, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.ERROR, it, lazyMessage, throwable) }
}

inline fun wtf(tag: String?, throwable: Throwable, lazyMessage: () -> String) {
    tag?.let { Logger.log(Logger.Priority.WTF, it, lazyMessage, throwable) }
}

/**
 * The session manager logs with an explicit priority; goes to Logger like the functions above.
 */
inline fun log(priority: Logger.Priority, tag: String?, lazyMessage: () -> String) {
    // The caller picks the priority, so any of the six levels can be used.
    tag?.let { Logger.log(priority, it, lazyMessage, null) }
}
