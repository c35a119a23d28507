/*
 * Derives an offer's currency and vendor from the tariff offer first and from the first option
 * offer second; isNative and isNativeRub both compare the vendor that vendorOf returns.
 */
package app.result

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

public fun PlusPayDorsaRen.Offer.currencyOf(): String? {
    return tariffOffer?.commonPrice?.currency ?: optionOffers.firstOrNull()?.commonPrice?.currency
}

public fun PlusPayDorsaRen.Offer.vendorOf(): PlusPayDorsaRen.Offer.Vendor {
    // UNKNOWN is returned when neither offer supplies a vendor, so isNative is then false.
    return tariffOffer?.vendor ?: optionOffers.firstOrNull()?.vendor ?: PlusPayDorsaRen.Offer.Vendor.UNKNOWN
}

public fun PlusPayDorsaRen.Offer.isNative(): Boolean {
    return vendorOf() == PlusPayDorsaRen.Offer.Vendor.NATIVE
}

public fun PlusPayDorsaRen.Offer.isNativeRub(): Boolean {
    // The currency must equal the exact string "RUB", so any other spelling or case fails.
    return vendorOf() == PlusPayDorsaRen.Offer.Vendor.NATIVE && currencyOf() == "RUB"
}
