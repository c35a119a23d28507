package payment.result

interface PaymentResultHandler {

    enum class FailureReason {
        NoSelectedMethod /* payment method wasn't selected */,
        InvalidCvn /* entered CVN is invalid */
    }

    /**
     * Only Failed carries a FailureReason; Cancelled has none.
     */
    sealed class Outcome {
        class Failed(val reason: FailureReason) : Outcome()

        object Cancelled : Outcome()
    }

    fun handle(outcome: Outcome)
}
