package payment

/**
 * Запрос на привязку карты к пользователю
 *
 * @param token токен пользователя
 * @param serviceToken сервисный токен
 * @param cardNumber номер добавляемой карты
 * @param expirationMonth месяц окончания срока действия
 * @param expirationYear год окончания срока действия
 * @param cvn код подтверждения
 * @param planId идентификатор региона
 */
open class BindCardRequest2(
    private val token: String?,
    private val serviceToken: String?,
    private val cardNumber: String,
    private val expirationMonth: String,
    private val expirationYear: String,
    private val cvn: String,
    private val planId: Int
) : BaseRequest() {

    override fun getMethodName() = "bind_card"

    /**
     * planId goes out under the region_id key. Card number, expiry and cvn are sent as given, with
     * no checks in this class.
     */
    override fun buildParams() = super.buildParams()
        .putOptString("token", token)
        .putOptString("service_token", serviceToken)
        .putString("card_number", cardNumber)
        .putString("expiration_month", expirationMonth)
        .putString("expiration_year", expirationYear)
        .putString("cvn", cvn)
        .putInt("region_id", planId)
}
