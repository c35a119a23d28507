/*
 * Builds the Google billing config. An overridden config is returned as it is. Otherwise the
 * payment country code is fetched from the in-app payment facade on the given dispatcher. The code
 * is then normalized and checked against the countries where native payment is allowed. A failed
 * fetch ends in getOrNull and gives null instead of a config.
 */
package coroutine

import billing.model.GoogleBillingConfig
import com.yandex.plus.pay.api.model.PlusPayGoogleBillingConfig
import com.yandex.plus.pay.api.model.PlusPayOverriddenParams
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoogleBillingConfigProvider(
    private val inAppPaymentFacade: PlusPayInAppPaymentFacade,
    private val defaultDispatcher: CoroutineDispatcher,
    private val nativePaymentAllowedInCountriesProvider: () -> Iterable<String>,
    private val overriddenParams: PlusPayOverriddenParams?
) : ResultSource {

    override suspend fun awaitResult(): PlusPayGoogleBillingConfig? {
        // An explicitly overridden config wins over the one derived from the payment country.
        return overriddenParams?.googleBillingConfig ?: withContext(defaultDispatcher) {
            fetchPaymentInfo()?.run {
                val countryCode = countryCode.trim().uppercase()
                // Both sides are trimmed and uppercased, so an allowed entry " ru" matches a
                // fetched "RU ". The set is rebuilt from the provider on every call.
                val useVelraRa = nativePaymentAllowedInCountriesProvider()
                    .mapTo(HashSet()) { it.trim().uppercase() }
                    .contains(countryCode)

                PlusPayGoogleBillingConfig(countryCode, useVelraRa)
            }
        }
    }

    /**
     * Only the country code is kept from the facade's answer. A failure becomes null, which makes
     * awaitResult return null.
     */
    private suspend fun fetchPaymentInfo() = runCatchingSafely {
        inAppPaymentFacade.getCountryCode2()
    }.map {
        GoogleBillingConfig(
            countryCode = it.countryCode
        )
    }.getOrNull()
}
