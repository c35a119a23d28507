/*
 * Models a closed set of error outcomes: unauthorized, connection, a payment method error state, a
 * Google Play billing error, a backend error code, or an unexpected failure. @Parcelize makes each
 * case Parcelable, so it fits in a Bundle.
 */
package plus.payment.selection

import android.os.Parcelable
import app.error.PaymentErrorCode
import app.error.BillingErrorType
import kotlinx.parcelize.Parcelize
import plus.payment.arguments.ArgumentSpec

public sealed interface PaymentSelection : Parcelable {

    @Parcelize
    public data object Unauthorized : PaymentSelection

    @Parcelize
    public data object Connection : PaymentSelection

    @Parcelize
    public data class PaymentMethodSelection(val errorState: ArgumentSpec.ErrorState) : PaymentSelection

    @Parcelize
    public data class GooglePlay(val kind: BillingErrorType) : PaymentSelection

    @Parcelize
    public data class Backend(val kind: PaymentErrorCode) : PaymentSelection

    @Parcelize
    public data object Unexpected : PaymentSelection
}
