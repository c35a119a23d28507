package plus

import app.info.Environment
import billing.InAppPaymentAdapter
import com.yandex.passport.api.PassportFactory
import config.PlusComponents
import org.robolectric.RuntimeEnvironment
import ru.yandex.pluskids.mobile.unity.payment_core.base.PassportAuthAdapter
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusLocaleProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPayLoggerImpl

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
