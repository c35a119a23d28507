/*
 * Adjusts payment options before they are used. intercept copies the given options into a builder
 * and leaves the cards setting as it came in. When Google Pay was requested, the result is built
 * from the checker's isAvailablePromise, whose boolean is fed into setGooglePayEnabled. Otherwise
 * the built options go straight to f0_2.m.
 */
package app.payment8

import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.m1_2
import googlepay.GooglePayController
import payment.Interceptor
import payment.PaymentOptions

internal class GoogleMethodResolver(googleAvailabilityChecker: GooglePayController.AvailabilityChecker) : Interceptor {
    private val availabilityChecker: GooglePayController.AvailabilityChecker

    init {
        this.availabilityChecker = googleAvailabilityChecker
    }

    override fun intercept(methods: PaymentOptions): m1_2 {
        val builder = methods.toBuilder()
        if (methods.cardsEnabled) {
            builder.setCardsEnabled(true)
        }
        if (methods.googlePayEnabled) {
            // Google Pay stays enabled only if the checker reports it as available
            return availabilityChecker.isAvailablePromise().h { isGooglePayReady: Boolean -> builder.setGooglePayEnabled(isGooglePayReady).build() }
        } else {
            // The checker is not consulted here, and Google Pay stays disabled as given.
            return f0_2.m(builder.build())
        }
    }
}
