/*
 * Relays each dispatched CVV input view to the single most recently set listener, which starts as
 * a no-op.
 */
package app.checkout3

class CvnListenerHolder : CvnInputObservable, CvnInputDispatcher {

    private var listener: (CvvInputView) -> Unit = {}

    override fun setListener(listener: (CvvInputView) -> Unit) {
        this.listener = listener
    }

    override fun dispatchCvnInput(cvnInput: CvvInputView) {
        listener.invoke(cvnInput)
    }
}
