/*
 * Resets the cache on every user state except GettingToken, so unauthorized users, failed
 * authorizations and newly authorized users all start from an empty cache.
 */
package app.session.listeners

import app.cache.ResetCacheInteractor
import auth2.UserState
import kotlinx.coroutines.CoroutineScope

class ResetCacheListener(
    private val resetCacheInteractor: ResetCacheInteractor,
) : SessionListener {
    override suspend fun invoke(scope: CoroutineScope, userState: UserState) {
        when (userState) {
            is UserState.GettingToken -> Unit
            is UserState.Unauthorized,
            is UserState.AuthorizationFailed,
            is UserState.Authorized,
            -> {
                resetCacheInteractor.resetCache()
            }
        }
    }
}
