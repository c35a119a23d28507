package tokens

import app.info.Environment

/**
 * The service token the kit sends to the payment backend as merchant, one per environment. The
 * maker's tokens are not in the checkout: both are empty here, so a real backend refuses the
 * merchant, and the local backend stand-in answers from the request alone.
 */
enum class ServiceTokens(private val testing: String, private val production: String) {
    DEFAULT("", "");

    fun tokenFor(environment: Environment): String = when (environment) {
        Environment.TESTING -> testing
        Environment.PRODUCTION -> production
    }
}
