/*
 * Holds a TimeStorage, a Clock, a StatusRequester and a Reporter, and owns a coroutine scope of
 * its own.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.Clock
import com.yandex.passport.internal.methods.requester.StatusRequester
import com.yandex.passport.internal.report.Reporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class Upgrader(
    private val timeStorage: TimeStorage,
    private val clock: Clock,
    private val statusRequester: StatusRequester,
    private val reporter: Reporter,
) {
    /**
     * Work runs on Dispatchers.Default. SupervisorJob keeps one failed child coroutine from
     * cancelling the scope or its sibling coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
