package app.plus

import analytics.Analytics
import app.ui.init.PlusPayUiInitializer
import app.ui.util.launchCollectLatest
import config.PlusComponents
import coroutines.CoroutineScopeFactory
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import store.StateStore
import theme.ThemeFlow
import user.state.PlusPaymentRouter

public class PlusSubscriptionWatcher(
    private val plusPay: PlusComponents,
    private val analytics: Analytics?,
    stateStore: StateStore?,
    userAccount: ThemeFlow,
    private val userStateProvider: PlusPaymentRouter,
    dispatchersProvider: DispatchersProvider,
) : PlusPayUiInitializer {
    /**
     * Returns the analytics passed in, so this is null when none was supplied.
     */
    override val uiConfig: Analytics? get() = analytics

    /**
     * Main dispatcher, so the account collection below and each refresh start on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScopeFactory.create(dispatchersProvider.main)

    init {
        // Refresh the user state whenever the account emits a new value
        userAccount.launchCollectLatest(scope) {
            userStateProvider.refresh()
        }
    }
}
