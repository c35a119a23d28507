package app.details

import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails

/** Loads an offer's details; null when they can't be had. */
interface OfferDetailsLoader {
    suspend fun loadDetails(offer: Offer): PlusPayCompositeOfferDetails?
}
