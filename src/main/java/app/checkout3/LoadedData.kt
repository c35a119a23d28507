package app.checkout3

import app.payment8.PaymentMethod
import app.payment8.PaymentParams

/** The methods and settings a payment loaded, as the method choice (TransferRepository) shows them. */
internal class LoadedData(val items: List<PaymentMethod>, val config: PaymentParams)
