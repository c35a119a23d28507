package app.res

import app.payment8.PaymentError

/**
 * payment state idle
 */
public fun idle(): PaymentState.Idle = PaymentState.Idle

/**
 * loading
 */
public fun loading(): PaymentState.Loading = PaymentState.Loading

/**
 * payment state ready
 */
public fun ready(): PaymentState.Ready = PaymentState.Ready

/**
 * failure state with error
 *
 * @param error [PaymentError]
 * @return [PaymentState.Failure]
 */
public fun failure(error: PaymentError): PaymentState.Failure = PaymentState.Failure(error)

/**
 * result received state
 *
 * @param result [PaymentResult]
 * @return [PaymentState.ResultReceived]
 */
public fun resultReceived(result: PaymentResult?): PaymentState.ResultReceived = PaymentState.ResultReceived(result)

/**
 * payment canceling state
 */
public fun canceled(): PaymentState.Canceled = PaymentState.Canceled

/**
 * payment completed state
 */
public fun completed(): PaymentState.Completed = PaymentState.Completed

/**
 * payment dismissed
 */
public fun dismissed(): PaymentState.Dismissed = PaymentState.Dismissed

/**
 * payment closed
 */
public fun closed(): PaymentState.Closed = PaymentState.Closed
