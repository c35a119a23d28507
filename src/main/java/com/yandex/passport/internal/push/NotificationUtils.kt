package com.yandex.passport.internal.push

import androidx.core.app.NotificationManagerCompat

internal object NotificationUtils {

    /**
     * True when one of the app's notification channels may bypass do-not-disturb, that is the user
     * put the app on the exception list.
     */
    fun isOnException(notificationManager: NotificationManagerCompat): Boolean =
        notificationManager.notificationChannelsCompat.any { it.canBypassDnd() }
}
