package payment

import android.os.Bundle
import androidx.core.os.bundleOf
import app.info.Environment
import app.payment2.PaymentConfig
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
import org.robolectric.RuntimeEnvironment
import paymentapi.SessionPaymentApi

/** The payment backends' stand-in, with the kit's url setting pointed at it. */
fun startPaymentBackend(): PaymentBackend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }

/** Stops [backend] and clears the url setting. */
fun stopPaymentBackend(backend: PaymentBackend) {
    System.clearProperty(PaymentConfig.BACKEND_URL)
    backend.stop()
}

/** The prefix of the kit's session extras. */
const val SESSION_EXTRAS = "com.yandex.payment.sdk.ui.network.extra."

/** The session a kit screen is opened with (testing, the payer and the merchant), with [more] extras. */
fun sessionExtras(vararg more: Pair<String, Any?>): Bundle = bundleOf(
    SESSION_EXTRAS + "ENVIRONMENT" to Environment.TESTING,
    SESSION_EXTRAS + "PAYER_DATA" to PayerInfo("oauth-token", null, "1", null, null, null),
    SESSION_EXTRAS + "MERCHANT_DATA" to Merchant("service-token"),
    *more,
)

/** The kit's session API for the same payer and merchant, reporting to [reporter]. */
internal fun testSessionApi(reporter: AnalyticsInteractor = AnalyticsInteractor()) = SessionPaymentApi.create(
    RuntimeEnvironment.getApplication(), PayerInfo("oauth-token", null, "1", null, null, null), Merchant("service-token"),
    PaymentConfig(Environment.TESTING), ConsoleLoggingMode.AUTOMATIC, reporter, null,
)
