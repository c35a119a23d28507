/*
 * Forwards session changes to the provider's consumer: GettingToken and Authorized report a login
 * with the id as a string, while Unauthorized and AuthorizationFailed report a logout.
 */
package app.session.listeners

import app.user.UserConsumerProvider
import auth2.UserState
import kotlinx.coroutines.CoroutineScope

class UserConsumerListener(
    private val userConsumerProvider: UserConsumerProvider
) : SessionListener {

    override suspend fun invoke(
        scope: CoroutineScope,
        userState: UserState
    ) {
        // The consumer is fetched on every call, and when it is null the event is silently
        // dropped.
        val userConsumer = userConsumerProvider.getConsumer()
        when (userState) {
            is UserState.GettingToken,
            is UserState.Authorized -> {
                userConsumer?.onLogin(userState.id.toString())
            }
            is UserState.Unauthorized,
            is UserState.AuthorizationFailed -> {
                userConsumer?.onLogout()
            }
        }
    }
}
