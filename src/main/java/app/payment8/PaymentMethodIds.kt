package app.payment8

/**
 * The ids of the methods named by their kind only (PaymentMethodUtils.getMethodId): the mobile
 * backend's method names, as the payment data carries them ("sbp_qr" for SBP).
 */
internal object PaymentMethodIds {
    fun sbpId(): String = "sbp_qr"

    fun yandexId(): String = "yandex_account"

    fun mirId(): String = "mir_pay"

    fun sberPayId(): String = "sber_pay"

    fun dolyameId(): String = "dolyame"

    fun splitId(): String = "split"

    fun challengePollingId(): String = "challenge_polling"
}
