package app.backend

/** The kit's API over the payment backends (SessionPaymentApi): the SBP screen asks it whether tokens bind. */
interface PaymentApi : paymentapi.PaymentApi {
    /** Whether a chosen bank binds an SBP token too (the session has the bank's return address). */
    fun isSbpTokenBindingOn(): Boolean
}
