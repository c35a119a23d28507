/*
 * Decides whether a notification may disturb the user by combining the manager's current
 * interruption filter with an exception check from NotificationUtils, and logs both results before
 * returning.
 */
package com.yandex.passport.internal.push

import androidx.core.app.NotificationManagerCompat
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger

internal class NotificationStateChecker(
    private val notificationManager: NotificationManagerCompat,
) {

    /**
     * True when the manager's state value is 1 or 0, or the app is on the exception list.
     */
    fun canDisturb(): Boolean {
        val isGroupCanDisturb = when (notificationManager.currentInterruptionFilter) {
            1, 0 -> true
            else -> false
        }
        // The exception check runs even when the filter already allows disturbing, so both values
        // always appear in the log.
        val isOnException = NotificationUtils.isOnException(notificationManager)
        if (Logger.isEnabled) {
            Logger.log(LogLevel.INFO, null, "Notification state group canDisturb: $isGroupCanDisturb isOnException: $isOnException")
        }
        return isGroupCanDisturb || isOnException
    }

}
