/*
 * Builds the payment user state for the current account. It loads the avatar URL and login in
 * parallel and caches each in a volatile field. It returns null when no account id is set.
 * forceRefresh skips the caches, and clearCache empties them. The cached values are not keyed by
 * user id, so they stay in use across account changes until they are cleared or refreshed.
 */
package app.ixveto

import auth2.UserState
import avatar.AvatarProvider
import config.PlusComponents
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import subscription.SubscriptionStatus
import user.state.PlusPayUserState
import user.state.PlusPaymentRouter

class UserInfoRepository(
    private val userAccount: StateFlow<UserState>,
    private val avatarProvider: AvatarProvider,
    private val plusPay: PlusComponents,
) : PlusPaymentRouter {

    /**
     * A null here means "not loaded", so a fetch that returned null will be retried on the next
     * call.
     */
    @Volatile private var cachedAvatarUrl: String? = null
    @Volatile private var cachedLogin: String? = null

    override suspend fun getUserInfo(forceRefresh: Boolean): PlusPayUserState? {
        // if user id == null, we are not logged in. Do not attempt to load info,
        // null will be propagated here
        val userId = userAccount.value.id?.toLong() ?: return null
        // coroutineScope waits for both async blocks. If the avatar fetch throws, the scope
        // cancels the login job and rethrows the error to the caller.
        return coroutineScope {
            val avatarDeferred = async {
                val cached = cachedAvatarUrl
                if (cached != null && !forceRefresh) return@async cached
                // No exception is caught here, unlike the login path.
                val freshAvatar = avatarProvider.fetchAvatarUrl()
                cachedAvatarUrl = freshAvatar
                freshAvatar
            }
            // Concurrent calls may each fetch, and the last write to cachedLogin wins.
            val loginDeferred = async {
                val cachedNameValue = cachedLogin
                if (cachedNameValue != null && !forceRefresh) return@async cachedNameValue
                val freshNameValue = try {
                    plusPay
                        .network
                        .fetchUserStatus()
                        .login
                } catch (e: TimeoutCancellationException) {
                    // TimeoutCancellationException is a subclass of CancellationException, so it
                    // must be caught first to turn a timeout into a null login rather than
                    // cancelling the call.
                    null
                } catch (e: CancellationException) {
                    // Other cancellations are rethrown so that structured cancellation of the
                    // scope still works.
                    throw e
                } catch (e: Throwable) {
                    null
                }
                cachedLogin = freshNameValue
                freshNameValue
            }
            // hasPlus is read from plusPay on every call and is never cached, unlike login and
            // avatar.
            val state = PlusPayUserState(
                id = userId,
                login = loginDeferred.await(),
                hasPlus = plusPay.subscriptionStatus2 == SubscriptionStatus.SUBSCRIPTION_PLUS,
                avatarUrl = avatarDeferred.await(),
            )
            state
        }
    }

    /**
     * Resets both caches, so the next getUserInfo fetches fresh values even with forceRefresh
     * false.
     */
    override suspend fun clearCache() {
        cachedAvatarUrl = null
        cachedLogin = null
    }
}
