/*
 * Drives a row of PaymentNumberView cells for CVV entry, choosing each cell's state from its
 * position and the length typed so far. setFields must be called first, because every other method
 * works on the list it stores. Each full update hides the cursor on the final cell.
 */
package app.checkout3

import app.checkout3.PaymentNumberView.State.CursorState
import app.checkout3.PaymentNumberView.State.CursorVisibilityState
import app.checkout3.PaymentNumberView.State.DisabledState
import app.checkout3.PaymentNumberView.State.EmptyState
import app.checkout3.PaymentNumberView.State.ErrorState
import app.checkout3.PaymentNumberView.State.IdleState
import app.checkout3.PaymentNumberView.State.TextState
import app.payment2.DeviceInfo

class CvvFieldsController {

    private var fields = listOf<PaymentNumberView>()
    private var focusIndex = -1

    fun setFields(listNumber: List<PaymentNumberView>) {
        fields = listNumber
        focusIndex = 0
        // With a single field, index 0 matches focusIndex before the last-index branch, so that
        // cell gets CursorState rather than a hidden cursor.
        listNumber.forEachIndexed { index, view ->
            val state = when (index) {
                focusIndex -> CursorState
                fields.size - 1 -> CursorVisibilityState(false)
                else -> IdleState
            }
            view.setState(state)
        }
    }

    fun setFirstFocused(firstFocused: Boolean) {
        fields.firstOrNull()?.setState(CursorVisibilityState(firstFocused))
    }

    fun updateCvv(newCvv: String, showFinalDigit: Boolean) {
        fields.forEachIndexed { index, view ->
            val state = when {
                fields.size - 1 == index -> CursorVisibilityState(false)

                newCvv.length == index -> CursorState

                newCvv.length - 1 == index && showFinalDigit -> TextState(DeviceInfo.format(newCvv.last().toString()))

                newCvv.length > index -> EmptyState

                else -> IdleState
            }
            view.setState(state)
        }
    }

    // Every field but the last one
    fun setEmptyExceptLast() =
        fields.slice(0..fields.size - 2).forEach { it.setState(DisabledState) }

    // Every field but the last one
    fun setFilledExceptLast() =
        fields.slice(0..fields.size - 2).forEach { it.setState(ErrorState) }
}
