package payment

import com.yandex.xplat.common.JsonObject

/**
 * Card fields as sent in a tokenize request. Any field may be null, as in a CVC-only request.
 */
class CardData(

    /**
     * Номер банковской карты
     */
    private val pan: String?,

    /**
     * Год окончания срока действия карты
     */
    private val expirationYear: String?,

    /**
     * Месяц окончания срока действия карты
     */
    private val expirationMonth: String?,

    /**
     * Имя владельца карты
     */
    private val holderName: String?,

    /**
     * Код безопасности карты
     */
    private val cvn: String?

) {
    /**
     * Год окончания срока действия в четырёхзначном виде:
     * к двузначному году добавляется префикс "20".
     */
    private val fullExpirationYear: String?
        get() = if (expirationYear != null) {
            (if (expirationYear!!.length != 2) expirationYear else "20" + expirationYear)!!
        } else {
            null
        }

    companion object {
        private var EMPTY = CardData(null, null, null, null, null)
    }

    /**
     * The expiration year goes out in four-digit form: "27" becomes "2027". A value of any other
     * length, such as "2027" or "7", is sent as is.
     */
    fun toParams(): JsonObject {
        return JsonObject()
                .putOptString("pan", pan)
                .putOptString("expiration_year", fullExpirationYear)
                .putOptString("expiration_month", expirationMonth)
                .putOptString("holder_name", holderName)
                .putOptString("cvn", cvn)

    }
}
