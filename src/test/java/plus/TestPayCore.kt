package plus

import analytics.AnalyticsParams
import app.info.Environment
import billing.InAppPaymentAdapter
import com.yandex.passport.api.PassportFactory
import com.unity3d.player.Screens
import config.PlusComponents
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.robolectric.RuntimeEnvironment
import payment.actions.PaymentAction
import payment.sdk.DefaultThemeProvider
import payment.sdk.PaymentSdkFacadesFactory
import ru.yandex.pluskids.mobile.unity.payment_core.base.PassportAuthAdapter
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusLocaleProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPayLoggerImpl
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPaySdkProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusThemeProvider
import sdk.PurchaseParams
import testing.idleUntil
import velrara.PlusComponentsBuilder

/** The pay core built as the bridge builds it (service "kids", testing), with [adapter] for store payments if given. */
fun testPayCore(adapter: InAppPaymentAdapter? = null): PlusComponents = RuntimeEnvironment.getApplication().let { context ->
    PlusComponents.build {
        setLocaleProvider(PlusLocaleProvider())
        setContext(context)
        setServiceName("kids")
        setEnvironmentProvider { Environment.TESTING }
        adapter?.let { setInAppPaymentAdapter(it) }
        setLogger(PlusPayLoggerImpl())
        setAuthAdapter(PassportAuthAdapter.create(PassportFactory.createPassport(context)))
    }
}

/** The pay UI that starts purchases, built over [plusPay] as the bridge's PlusPaySdkProvider builds it (testing, with the kit's payment methods). */
fun testPurchases(plusPay: PlusComponents) = PlusThemeProvider().let { theme ->
    val methods = PaymentSdkFacadesFactory.create {
        setDebug(true)
        setEnvironmentProvider { Environment.TESTING }
        setThemeProvider(DefaultThemeProvider())
        setThemeFlow(theme.stateFlowPlusTheme)
    }.createPaymentMethodsFacade()
    runBlocking { PlusPaySdkProvider(RuntimeEnvironment.getApplication(), plusPay, PlusPayLoggerImpl(), methods, theme).getPlusPayUi() }.uiConfig!!
}

/** The subscription service stand-in, started with the pay core's url setting pointed at it. */
fun startSubscriptionService(): SubscriptionService =
    SubscriptionService().start().apply { System.setProperty(PlusComponentsBuilder.MEDIA_BILLING_URL, url) }

/** Stops [service] and clears the url setting. */
fun stopSubscriptionService(service: SubscriptionService) {
    System.clearProperty(PlusComponentsBuilder.MEDIA_BILLING_URL)
    service.stop()
}

/** A purchase of the service's offer [index] of [target] with [priority], started through the pay UI on the main thread as the game starts it. */
@OptIn(DelicateCoroutinesApi::class)
class TestPurchase(index: Int, priority: PurchaseParams.Priority, target: String = "kids_subscription") {
    private val plusPay = Screens.startProcess().let { testPayCore() }
    private val purchases = testPurchases(plusPay)
    val offer = runBlocking { plusPay.storage.getOffers(target, true, null, PlusPayOffersFilters.createDefault()).offers[index] }

    /** How the purchase ended; null until it does. */
    @Volatile
    var result: PaymentAction? = null
        private set

    init {
        GlobalScope.launch(Dispatchers.Main) {
            result = purchases.startPurchase(offer, AnalyticsParams("android", emptyMap()), PurchaseParams(emptySet(), priority))
        }
    }
}

/** Runs [screens] until [done] holds, for 30 s at most; a screen left waiting for the user [quietMillis] (the error screen) is closed with back. */
fun settleClosingWaits(screens: Screens, quietMillis: Long, done: () -> Boolean) {
    var quietSince = System.currentTimeMillis()
    idleUntil(30_000, {
        if (screens.settle()) quietSince = System.currentTimeMillis()
        if (System.currentTimeMillis() - quietSince > quietMillis) {
            screens.back()
            quietSince = System.currentTimeMillis()
        }
    }, done)
}
