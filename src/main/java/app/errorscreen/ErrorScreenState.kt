package app.errorscreen

import app.offer.PaymentErrorContent

/** What the error screen shows. */
internal data class ErrorScreenState(val content: PaymentErrorContent)
