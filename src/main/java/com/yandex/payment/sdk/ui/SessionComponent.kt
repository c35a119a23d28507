package com.yandex.payment.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.info.Environment
import app.payment2.DeviceUtils
import app.payment2.PaymentConfig
import kotlinx.coroutines.Job
import payment.AnalyticsInteractor
import payment.AppInfo
import payment.EventReporter
import payment.PaymentClient
import paymentapi.SessionPaymentApi

/**
 * A kit screen's session (BasePaymentActivity.component): the payment client built for the payer,
 * merchant and environment its intent carries, as the payment and card screens build theirs, the
 * session's analytics and the store where the splash's prefetch keeps what it loaded.
 */
class SessionComponent(activity: Activity) {
    private val extras = activity.intent

    val config = PaymentConfig(extras.getSerializableExtra(EXTRA + "ENVIRONMENT") as Environment)

    val eventReporter: EventReporter = AnalyticsInteractor()

    /** Where the prefetch's outcome goes: the session's own analytics. */
    val eventSink: EventReporter get() = eventReporter

    val paymentClient: PaymentClient by lazy { SessionPaymentApi.fromIntent(activity, extras, eventReporter, null).client }

    val appInfoProvider = AppInfoProvider(activity.applicationContext)

    val preferences: SharedPreferences = activity.getSharedPreferences("paymentsdk_session", Context.MODE_PRIVATE)

    /** The session's running work: cancelled when the host cancels the payment. */
    val sdk = Sdk(Job())

    class Sdk(val cancelable: Job)

    class AppInfoProvider(private val context: Context) {
        fun getAppInfo(): AppInfo = DeviceUtils.appInfo(context)
    }

    private companion object {
        const val EXTRA = "com.yandex.payment.sdk.ui.network.extra."
    }
}
