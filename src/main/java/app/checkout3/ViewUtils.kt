/*
 * Helpers that narrow a PaymentApi to the SDK implementation, and that focus a view and then raise
 * the soft keyboard for it.
 */
package app.checkout3

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import paymentapi.PaymentApi
import app.paymentsdk.api.SdkPaymentApi

fun PaymentApi.asPaymentApi(): SdkPaymentApi {
    // Throws instead of returning null when the instance is some other implementation.
    return this as? SdkPaymentApi
        ?: throw RuntimeException("Incorrect PaymentApi provided")
}

/**
 * Focus the view and show the keyboard
 */
fun focusAndShowKeyboard(view: View) {
    view.requestFocus()
    view.post {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
