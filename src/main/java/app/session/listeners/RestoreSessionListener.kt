/*
 * Restores the in-app session on each Authorized state and ignores every other state. It waits
 * until that session reports a settled outcome.
 */
package app.session.listeners

import app.outcome.OutcomeSource
import app.outcome.isSettled
import auth2.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RestoreSessionListener(
    private val createInAppRestoreSession: () -> OutcomeSource
) : SessionListener {

    override suspend fun invoke(
        scope: CoroutineScope,
        userState: UserState
    ) {
        when (userState) {
            is UserState.Unauthorized,
            is UserState.GettingToken,
            is UserState.AuthorizationFailed -> {

            }
            is UserState.Authorized -> {
                restoreSession()
            }
        }
    }

    // Restores one session at a time and waits until its state has settled.
    private suspend fun restoreSession() {
        mutex.withLock {
            // first suspends until a settled state is emitted; if the flow completes without one,
            // it throws NoSuchElementException.
            createInAppRestoreSession().state.first { it.isSettled() }
        }
    }

    /**
     * The mutex lives in the companion object, so restores are serialized across all instances and
     * not only within one listener.
     */
    private companion object {
        val mutex = Mutex()
    }
}
