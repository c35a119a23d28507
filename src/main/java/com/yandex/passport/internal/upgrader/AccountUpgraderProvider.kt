/*
 * Builds one AccountUpgraderImpl and keeps it in cachedRef, so later calls get the same object.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.AccountUpgrader
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.methods.requester.DeclineRequester
import com.yandex.passport.internal.methods.requester.GetStatusRequester
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.provider.AccountUpgradeReporter
import delegates.referenceDelegate

internal object AccountUpgraderProvider {

    private var cachedRef: AccountUpgraderImpl? by referenceDelegate(null)

    /**
     * Once cachedRef yields an instance, the dispatcher and reporter passed in are ignored.
     * Otherwise one GetStatusRequester is shared by the upgrader itself and by the Upgrader inside
     * UpgradeNotifier, which also gets a new TimeStorage and Clock. The same reporter goes to
     * both.
     */
    fun getUpgrader(
        dispatcher: MethodDispatcher,
        reporter: AccountUpgradeReporter
    ): AccountUpgrader = cachedRef ?: run {
        val getStatusRequester = GetStatusRequester(dispatcher)
        val declineRequester = DeclineRequester(dispatcher)
        AccountUpgraderImpl(
            getStatusRequester = getStatusRequester,
            declineRequester = declineRequester,
            scheduler = UpgradeNotifier(
                updater = Upgrader(
                    timeStorage = TimeStorage(),
                    clock = Clock(),
                    statusRequester = getStatusRequester,
                    reporter = reporter
                )
            ),
            reporter = reporter
        ).also { cachedRef = it }
    }
}
