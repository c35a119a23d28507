/*
 * Converts invoice upsale composite data into an UpsaleResponse that carries the content title and
 * subtitle plus one Upsale per usable offer. The injected ResponseMapper parses each offer id, and
 * a null result drops that offer. Every Throwable raised inside mapResponse is rethrown as a
 * WrappedException.
 */
package offers.mapping

import app.exceptions.WrappedException
import app.gradient.ResponseMapper
import invoice.InvoiceUpsale
import upsale.Upsale
import upsale.UpsaleResponse

class OffersResponseMapper(private val offersMapper: ResponseMapper) {

    private fun mapOffer(sheet: InvoiceUpsale.SheetContentData) = Upsale.Details(
        sheet.title,
        sheet.subtitle,
        sheet.caption,
        sheet.label,
        sheet.items.mapNotNull { it?.text },
        sheet.value,
        sheet.note,
        sheet.badge,
        sheet.tag,
    )

    @Throws(WrappedException::class)
    private fun mapItem(item: InvoiceUpsale.OfferItemData, title: String, subtitle: String) =
        offersMapper.parse(item.offer.id)?.let {
            Upsale(it, mapOffer(item.sheet), Upsale.Info(title, subtitle))
        }

    @Throws(WrappedException::class)
    fun mapResponse(data: InvoiceUpsale.UpsaleCompositesData) = try {
        UpsaleResponse(
            data.content.title,
            data.content.subtitle,
            data.content.offers.mapNotNull {
                // Null entries and offers whose id fails to parse are both skipped, so the list
                // may be shorter or empty; each Upsale.Info repeats the response-level title and
                // subtitle.
                it?.let { offer -> mapItem(offer, data.content.title, data.content.subtitle) }
            }
        )
    } catch (e: Throwable) {
        throw WrappedException(null, e)
    }
}
