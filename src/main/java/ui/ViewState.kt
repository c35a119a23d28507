package ui

import app.payment8.PaymentError

/** What the method choice (TransferRepository) shows: the error it stopped on. */
internal sealed class ViewState {
    class Error(val error: PaymentError) : ViewState()
}
