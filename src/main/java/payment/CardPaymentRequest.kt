/*
 * Extends the shared payment-data request with raw card fields. It appends them to the base
 * parameters and marks the payment method as a new card.
 */
package payment

import com.yandex.xplat.common.JsonObject

class CardPaymentRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val cardNumber: String,
    private val expirationMonth: String,
    private val expirationYear: String,
    private val cvn: String,
    private val bindCard: Boolean
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): JsonObject {
        return super.buildParams()
            .putString("card_number", cardNumber)
            .putString("expiration_month", expirationMonth)
            .putString("expiration_year", expirationYear)
            .putString("cvn", cvn)
            .putInt("bind_card", if (bindCard) 1 else 0)
            .putString("payment_method", "new_card")
    }
}
