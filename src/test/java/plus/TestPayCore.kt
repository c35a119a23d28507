package plus

import app.info.Environment
import billing.InAppPaymentAdapter
import com.yandex.passport.api.PassportFactory
import config.PlusComponents
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import payment.sdk.DefaultThemeProvider
import payment.sdk.PaymentSdkFacadesFactory
import ru.yandex.pluskids.mobile.unity.payment_core.base.PassportAuthAdapter
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusLocaleProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPayLoggerImpl
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPaySdkProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusThemeProvider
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
