package plus.payment.arguments

import android.os.Parcelable

/** The arguments of the payment method selection. */
interface ArgumentSpec {
    /** Why the selection of a payment method failed (carried in PaymentSelection, shown as text). */
    interface ErrorState : Parcelable
}
