/*
 * Connects a user-account StateFlow to a PlusPaymentRouter: each account value collected in a
 * scope built on the main dispatcher triggers clearCache, while the nullable analytics
 * TarifficatorApi is exposed unchanged as uiConfig.
 */
package app.plus

import auth2.UserState
import app.ui.init.PlusPayUiInitializer
import app.ui.util.launchCollectLatest
import config.PlusComponents
import coroutines.CoroutineScopeFactory
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import store.StateStore
import kotlinx.coroutines.flow.StateFlow
import sdk.TarifficatorApi
import user.state.PlusPaymentRouter

public class PlusSubscriptionWatcher(
    private val plusPay: PlusComponents,
    private val analytics: TarifficatorApi?,
    stateStore: StateStore?,
    userAccount: StateFlow<UserState>,
    private val userStateProvider: PlusPaymentRouter,
    dispatchersProvider: DispatchersProvider,
) : PlusPayUiInitializer {
    /**
     * Returns the analytics instance given to the constructor, so it is null whenever the
     * constructor received null.
     */
    override val uiConfig: TarifficatorApi? get() = analytics

    /**
     * Must be declared before the init block, because property initializers and init blocks run in
     * declaration order and the collection below needs this scope.
     */
    private val scope: CoroutineScope = CoroutineScopeFactory.create(dispatchersProvider.main)

    init {
        // Refresh the user state whenever the account emits a new value
        userAccount.launchCollectLatest(scope) {
            userStateProvider.clearCache()
        }
    }
}
