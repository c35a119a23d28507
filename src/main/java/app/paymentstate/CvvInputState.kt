package app.paymentstate

/** The CVV field as the CVV screen shows it: the code is complete, or not ([message]: why, when known). */
sealed class CvvInputState {
    class Valid : CvvInputState()

    class Invalid(val message: String?) : CvvInputState()
}
