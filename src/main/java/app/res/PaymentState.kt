package app.res

import app.payment8.PaymentError

/**
 * A sealed interface that represents the payment state.
 */
public sealed interface PaymentState {

    /**
     * Empty state.
     */
    public object Idle : PaymentState

    /**
     * Loading.
     */
    public object Loading : PaymentState

    /**
     * Ready for payment processing.
     */
    public object Ready : PaymentState

    /**
     * Something went wrong.
     *
     * @property error contains detailed information about the error
     *
     */
    public class Failure(public val error: PaymentError) : PaymentState

    /**
     * A payment result has been received.
     *
     * @property result the received payment result
     */
    public class ResultReceived(public val result: PaymentResult?) : PaymentState

    /**
     * Payment canceled.
     */
    public object Canceled : PaymentState

    /**
     * Payment completed.
     */
    public object Completed : PaymentState

    /**
     * Payment dismissed.
     */
    public object Dismissed : PaymentState

    /**
     * Payment closed.
     */
    public object Closed : PaymentState
}
