/*
 * Gathers device facts for analytics (OS family, release, manufacturer, model) and maps a silent
 * flag to the payment integration kind.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.os.Build

object CommonUtils {

    val osFamily: CommonAnalytics.osFamily = CommonAnalytics.osFamily.Android

    /**
     * These Build values are read once, when the object is first accessed.
     */
    val osVersion: String = Build.VERSION.RELEASE

    val vendorName: String = Build.MANUFACTURER

    val model: String = Build.MODEL

    /**
     * True selects SilentSDK and false selects PaymentSDK.
     */
    fun getPaymentIntegration(isSilent: Boolean): CommonAnalytics.paymentIntegration {
        return if (isSilent) {
            CommonAnalytics.paymentIntegration.SilentSDK
        } else {
            CommonAnalytics.paymentIntegration.PaymentSDK
        }
    }
}
