/*
 * Adapts the SDK's ExternalLogger onto Logger. Each of the six methods passes its entry on at the
 * matching priority and adds "plus-" to the front of the tag, so SDK entries can be told apart.
 * Messages arrive already built, so the String? overload is used and Logger still applies
 * minLogPriority.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import logging.ExternalLogger

internal class PlusPayLoggerImpl: ExternalLogger {

    override fun v(tag: String, message: String?, error: Throwable?) {
        Logger.log(Logger.Priority.VERBOSE, "plus-" + tag, message, error)
    }

    override fun w(tag: String, message: String?, error: Throwable?) {
        Logger.log(Logger.Priority.WARNING, "plus-" + tag, message, error)
    }

    override fun e(tag: String, message: String?, error: Throwable?) {
        // An entry with a non-null error can also reach sendUnknownError through Logger, subject
        // to isErrorShouldBeSent.
        Logger.log(Logger.Priority.ERROR, "plus-" + tag, message, error)
    }

    override fun d(tag: String, message: String?, error: Throwable?) {
        Logger.log(Logger.Priority.DEBUG, "plus-" + tag, message, error)
    }

    override fun i(tag: String, message: String?, error: Throwable?) {
        Logger.log(Logger.Priority.INFO, "plus-" + tag, message, error)
    }

    override fun wtf(tag: String, message: String?, error: Throwable?) {
        Logger.log(Logger.Priority.WTF, "plus-" + tag, message, error)
    }
}
