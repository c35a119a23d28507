package payment.flow

import com.midalor.skazbuka.R

/**
 * The kit's texts for a payment in progress and its end, as string resources (the screens show
 * them; the continue screen hands the end message to its host).
 */
class StringResources private constructor() {

    fun progressMessage(): Int = R.string.paymentsdk_progress_message

    /** The kit's method list: its methods did not load, a card is being unbound, or could not be. */
    val errorMessageId: Int = R.string.paymentsdk_methods_error_message
    val unbindProgressMessageId: Int = R.string.paymentsdk_unbind_progress_message
    val unbindErrorMessageId: Int = R.string.paymentsdk_unbind_error_message

    /** The end message when the bank is still processing the payment (WAIT_FOR_PROCESSING). */
    fun waitingForProcessingDelay(): Int = R.string.paymentsdk_wait_for_processing_message

    /** The end message of a paid payment. */
    fun defaultPollingDelay(): Int = R.string.paymentsdk_paid_message

    /** The SBP screen's titles: the payment done in the bank's app, an SBP token bound. */
    fun getInstallRes(): Int = R.string.paymentsdk_sbp_install

    fun getBoundTokenRes(): Int = R.string.paymentsdk_sbp_bound

    companion object {
        private val instance = StringResources()

        fun get(): StringResources = instance
    }
}
