/*
 * Deletes a client token from the database, then unsubscribes its account from push notifications
 * and reports the drop to analytics. Dropping by account always unsubscribes its uid, but dropping
 * by token value unsubscribes only when an owning account is passed in.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class ClientTokenDroppingInteractor(
    private val databaseHelper: DatabaseHelper,
    private val eventReporter: EventReporter,
    private val pushSubscriber: PushSubscriber,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler
) {

    /**
     * Unsubscribes through the push subscriber and also through the scheduler.
     */
    private fun unsubscribePush(uid: Uid) {
        pushSubscriber.updateSubscription(uid = uid, unsubscribe = true)
        pushSubscriptionScheduler.unsubscribe(uid)
    }

    fun dropAccount(account: PassportAccount) {
        val uid = account.uid
        databaseHelper.deleteClientToken(uid)
        unsubscribePush(uid)
        eventReporter.reportClientTokenDropped(uid)
    }

    fun dropClientToken(clientTokenValue: String, account: PassportAccount?) {
        databaseHelper.deleteClientTokenByValue(clientTokenValue)
        val uid = account?.uid
        if (uid != null) {
            unsubscribePush(uid)
        }
        // Reported even when no account owns the token, in which case the uid is null.
        eventReporter.reportClientTokenDropped(uid)
    }
}
