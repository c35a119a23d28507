package payment

import app.result.vendorOf
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Who takes the payment for the offer: its tariff's store, else its first option's. */
val PlusPayDorsaRen.Offer.paymentVendor: PlusPayDorsaRen.Offer.Vendor
    get() = vendorOf()
