package app.di5

import app.links.LinksProvider
import app.ixveto.UserInfoRepository
import user.state.PlusPaymentRouter

internal class DomainModule(private val externalModule: ExternalModule) {

    /**
     * The navigator is only built as part of the interactors, when they are first read.
     */
    private val navigatorLazy = lazy { createNavigator() }
    private val interactorsLazy = lazy { createInteractors() }
    private val navigator by navigatorLazy
    /**
     * This is exposed as PlusPaymentRouter. There is one instance per module, and UiModule passes
     * it both as userInfoRouter and as stringProvider.
     */
    val interactors: PlusPaymentRouter by interactorsLazy

    private fun createNavigator(): LinksProvider {
        return LinksProvider(
            externalModule.externalReporter,
            externalModule.rawLog
        )
    }

    private fun createInteractors(): UserInfoRepository {
        return UserInfoRepository(
            userAccount = externalModule.velraRaComponent.authStateStore.state,
            avatarProvider = navigator,
            plusPay = externalModule.plusComponents
        )
    }
}
