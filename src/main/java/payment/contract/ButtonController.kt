package payment.contract

/** What the card form's main button offers: go on to the card details, or bind the card. */
enum class ButtonAction { ShowNext, ShowProcess }

/** The card form's main button as a presenter drives it: its state, and what a tap runs. */
interface ButtonController {
    fun onButtonState(state: ButtonState)

    fun setCallback(callback: () -> Unit)

    /** Idle: hidden; Action: shown but not ready for [action]; Show: ready for [action]. */
    sealed class ButtonState {
        object ButtonStateIdle : ButtonState()
        class ButtonStateAction(val action: ButtonAction) : ButtonState()
        class ButtonStateShow(val action: ButtonAction) : ButtonState()
    }
}
