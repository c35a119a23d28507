package plus

import app.info.Environment
import billing.InAppPaymentAdapter
import com.yandex.passport.api.PassportFactory
import config.PlusComponents
import org.robolectric.RuntimeEnvironment
import ru.yandex.pluskids.mobile.unity.payment_core.base.PassportAuthAdapter
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusLocaleProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPayLoggerImpl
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

/** The subscription service stand-in, started with the pay core's url setting pointed at it. */
fun startSubscriptionService(): SubscriptionService =
    SubscriptionService().start().apply { System.setProperty(PlusComponentsBuilder.MEDIA_BILLING_URL, url) }

/** Stops [service] and clears the url setting. */
fun stopSubscriptionService(service: SubscriptionService) {
    System.clearProperty(PlusComponentsBuilder.MEDIA_BILLING_URL)
    service.stop()
}
