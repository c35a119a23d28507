package app.payment2

import app.info.Environment
import java.net.URL

/**
 * The kit's backend settings for an environment. The backends' base urls come from the host
 * (system properties [DIEHARD_URL], [MOBILE_URL], [NSPK_URL]; [BACKEND_URL] serves for any of them
 * left unset): the kit names no address of its own, so an unset url fails when a client is built.
 */
class PaymentConfig(val environment: Environment) {

    /** The card and binding backend (PaymentBindingClient). */
    val urlProvider: URL get() = URL(hostUrl(DIEHARD_URL))

    /** The mobile payment backend (PaymentClient). */
    val clientUrl: String get() = hostUrl(MOBILE_URL)

    /** The SBP bank list backend (NspkBackendApi). */
    val merchantUrl: String get() = hostUrl(NSPK_URL)

    /** A testing stand: Google Pay runs in its test environment. */
    val isTest: Boolean get() = !environment.isPublic

    /** How long check_payment polling lasts in all (0: no limit), and the delay between polls. */
    val checkPaymentPollingExpiration: Long = 5 * 60 * 1000L
    val checkPaymentPollingDuration: Long = 1000L

    private fun hostUrl(property: String): String =
        checkNotNull(setting(property) ?: setting(BACKEND_URL)) { "payment backend url is not set ($property)" }

    private fun setting(property: String): String? = System.getProperty(property)?.takeIf { it.isNotBlank() }

    companion object {
        const val BACKEND_URL = "payment.sdk.backend.url"
        const val DIEHARD_URL = "payment.sdk.diehard.url"
        const val MOBILE_URL = "payment.sdk.mobile.url"
        const val NSPK_URL = "payment.sdk.nspk.url"
    }
}
