package app.payment8

/**
 * The ids of the methods named by their kind only (PaymentMethodUtils.getMethodId): the kit's own
 * ids where PaymentMethodValues holds them, the backend's method names for the others.
 */
internal object PaymentMethodIds {
    fun sbpId(): String = PaymentMethodValues.getSbpId()

    fun yandexId(): String = "yandex_account"

    fun mirId(): String = "mir_pay"

    fun sberPayId(): String = "sber_pay"

    fun dolyameId(): String = "dolyame"

    fun splitId(): String = PaymentMethodValues.getSplitId()

    fun challengePollingId(): String = PaymentMethodValues.getChallengePollingId()
}
