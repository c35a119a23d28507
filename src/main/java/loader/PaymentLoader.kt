package loader

import android.content.Context
import android.content.SharedPreferences
import app.payment2.PaymentConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import payment.AnalyticsEvents
import payment.AppInfo
import payment.AvailableMethodsResponse
import payment.Clock
import payment.EventReporter
import payment.PaymentClient
import payment.PaymentMethodsRequest

/**
 * The splash screen's prefetch: it asks the mobile backend for the payer's payment methods before
 * the payment screen opens and keeps what came (the methods, whether SBP and Google Pay may be
 * offered) in the session's store, under the app it ran for. It waits at most
 * [PREFETCH_TIMEOUT_SECONDS]; a failure or a late answer leaves the store as it was.
 */
internal class PaymentLoader(
    private val context: Context,
    private val config: PaymentConfig,
    private val eventReporter: EventReporter
) {

    fun load(
        client: PaymentClient,
        appInfo: AppInfo,
        preferences: SharedPreferences,
        reporter: EventReporter,
        sink: EventReporter
    ) {
        val done = CountDownLatch(1)
        var methods: AvailableMethodsResponse? = null
        eventReporter.report(AnalyticsEvents.events().loadPaymentMethods(), client.fetchAvailableMethods(PaymentMethodsRequest(Clock.enabled)))
            .then({ methods = it; done.countDown() }, { sink.report(AnalyticsEvents.events().statusRequestFailed(it.message)); done.countDown() })
        if (!done.await(PREFETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)) return
        val loaded = methods ?: return
        preferences.edit()
            .putString(KEY_APP, appInfo.packageName + ":" + appInfo.version + ":" + config.environment)
            .putStringSet(KEY_METHODS, loaded.paymentMethods.map { it.paymentMethod }.toSet())
            .putBoolean(KEY_SBP, loaded.sbpEnabled)
            .putBoolean(KEY_GOOGLE_PAY, loaded.googlePayEnabled)
            .apply()
        reporter.report(AnalyticsEvents.events().statusRequestSucceeded())
    }

    companion object {
        const val PREFETCH_TIMEOUT_SECONDS = 5L
        const val KEY_APP = "prefetch_app"
        const val KEY_METHODS = "prefetch_methods"
        const val KEY_SBP = "prefetch_sbp_enabled"
        const val KEY_GOOGLE_PAY = "prefetch_google_pay_enabled"
    }
}
