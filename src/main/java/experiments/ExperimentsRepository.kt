package experiments

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Analytics of an offer's bank confirmation (3DS): the page was asked for, then shown to the user. */
internal interface ExperimentsRepository {
    fun report3dsRequested(offer: PlusPayDorsaRen.Offer, url: String)

    fun report3dsShown(offer: PlusPayDorsaRen.Offer, url: String)
}
