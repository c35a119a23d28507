package tokens

import app.info.Environment

/**
 * The service token the kit sends to the payment backend as merchant, one per environment. The
 * maker's tokens can't be had: each is a plain placeholder, which a real backend refuses and the
 * local backend stand-in takes as the merchant.
 */
enum class ServiceTokens(private val testing: String, private val production: String) {
    DEFAULT("placeholder-testing-service-token", "placeholder-production-service-token");

    fun tokenFor(environment: Environment): String = when (environment) {
        Environment.TESTING -> testing
        Environment.PRODUCTION -> production
    }
}
