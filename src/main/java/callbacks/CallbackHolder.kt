package callbacks

import app.payment8.PaymentScreen

/** Holds the screen that payment flow events are forwarded to; null detaches it. */
interface CallbackHolder {
    fun setCallback(callback: PaymentScreen?)
}
