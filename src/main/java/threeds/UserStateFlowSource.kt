/*
 * Gives a cold flow of the user's state: on each collection it asks the payment router for the
 * non-Google user state once, maps it to UserState and emits that single value before completing.
 * A null state or missing fields become Unknown variants.
 */
package threeds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import user.model.UserState
import user.state.PlusPayUserState
import user.state.PlusPaymentRouter

internal class UserStateFlowSource(
    private val userStateProvider: PlusPaymentRouter,
) : UserStateSource {

    /**
     * The router is queried again for each collector, and anything getUserState throws reaches the
     * collector.
     */
    override fun observeUserState(): Flow<UserState> = flow {
        val userState = userStateProvider.getUserState(isGoogle = false)
        emit(
            UserState(
                userInfo = userState.toUserInfo(),
                userToken = userState.toUserToken(),
            )
        )
    }

    private fun PlusPayUserState?.toUserInfo(): UserState.UserInfo {
        // Known needs a non-null avatarUrl; a state with hasPlus but no avatar still maps to
        // Unknown.
        val avatarUrl = this?.avatarUrl ?: return UserState.UserInfo.Unknown
        return UserState.UserInfo.Known(
            avatarUrl = avatarUrl,
            hasPlus = this.hasPlus,
        )
    }

    private fun PlusPayUserState?.toUserToken(): UserState.UserToken {
        // The login value serves as the token; a null state or null login yields Unknown.
        val accessToken = this?.login ?: return UserState.UserToken.Unknown
        return UserState.UserToken.Known(
            token = accessToken,
        )
    }
}
