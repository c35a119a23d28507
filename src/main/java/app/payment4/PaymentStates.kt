/*
 * Only Success, Error and Cancel end a payment; the when has no else, so any new status must be
 * classified here.
 */
package app.payment4

internal val PaymentStatus.isFinal
    get() = when (this) {
        PaymentStatus.Waiting,
        PaymentStatus.SyncWaiting,
        PaymentStatus.CompleteWaiting,
        is PaymentStatus.WebAction -> false
        is PaymentStatus.Success,
        is PaymentStatus.Error,
        PaymentStatus.Cancel -> true
    }
