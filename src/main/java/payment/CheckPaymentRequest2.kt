package payment

/**
 * Запрос на проверку статуса оплаты
 * @param purchaseToken токен покупки
 */
open class CheckPaymentRequest2(
    private val purchaseToken: String,
) : BaseRequest() {

    override fun getMethodName(): String = "check_payment"

    /**
     * Only the purchase token is added to the base parameters.
     */
    override fun buildParams() = super.buildParams()
        .putString("purchase_token", purchaseToken)
}
