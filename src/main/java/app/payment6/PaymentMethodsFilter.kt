/*
 * Filters offer details down to the payment methods that can be used now, then drops any group
 * left with no methods, returning a copy. Availability depends on each method's type, the facade's
 * supported features and two flag lambdas. The lambdas are called again on every check, so a
 * changed flag applies on the next mapDetails call.
 */
package app.payment6

import app.details.OfferDetailsMapper
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod

class PaymentMethodsFilter(
    private val paymentMethodsFacade: PlusPaymentMethodsFacade,
    private val isSbpEnabled: () -> Boolean,
    private val isNewYbCardOnCheckoutEnabled: () -> Boolean,
) : OfferDetailsMapper {

    /**
     * CARD and NEW_CARD always pass. NEW_YB_CARD needs its flag and valid widget URLs, so null
     * URLs reject it. NEW_SBP needs facade support and the SBP flag, while SBP needs only the
     * flag.
     */
    private fun isMethodAvailable(method: PaymentMethod): Boolean {
        val supportedFeatures = paymentMethodsFacade.supportedFeatures
        return when (method.type) {
            PaymentMethod.Type.NEW_CARD -> true
            PaymentMethod.Type.NEW_YB_CARD -> {
                isNewYbCardOnCheckoutEnabled() && (method.widgetUrls?.isValid() == true)
            }
            PaymentMethod.Type.NEW_SBP -> supportedFeatures.isSbpSupported && isSbpEnabled()
            PaymentMethod.Type.SBP -> isSbpEnabled()
            PaymentMethod.Type.CARD -> true
        }
    }

    override fun mapDetails(
        offerDetails: PlusPayCompositeOfferDetails
    ): PlusPayCompositeOfferDetails {
        // Order is kept. With SBP disabled, a group [CARD, SBP] becomes [CARD], and a group
        // holding only [SBP] is removed.
        val availableGroups = offerDetails.paymentMethodsGroups
            .map { group ->
                val available = group.paymentMethods.filter { isMethodAvailable(it) }
                group.copy(paymentMethods = available)
            }
            .filter { it.paymentMethods.isNotEmpty() }
        return offerDetails.copy(paymentMethodsGroups = availableGroups)
    }
}
