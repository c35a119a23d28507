/*
 * Converts two rich-text sources into PlusPayRichText: the offer model, whose item kind is given
 * by its subtype, and a DTO, whose kind comes from a type field. Text passes through unchanged and
 * items keep their order.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.internal.model.PlusPayRichText
import failure.Failure
import offer.dto.RichText
import offers.OfferRichText

fun OfferRichText.toPlusPayRichText() = PlusPayRichText(
    text = text,
    items = items.map {
        when (it) {
            is OfferRichText.Item.Link -> PlusPayRichText.Item.Link(altText = it.altText, key = it.key, data = it.data, url = it.url)
            is OfferRichText.Item.Highlight -> PlusPayRichText.Item.Highlight(it.altText, it.key, it.data,)
            is OfferRichText.Item.TextColor -> PlusPayRichText.Item.TextColor(it.altText, it.key, it.data, it.color)
            is OfferRichText.Item.Strikethrough -> PlusPayRichText.Item.Strikethrough(it.altText, it.key, it.data)
            is OfferRichText.Item.Icon -> PlusPayRichText.Item.Icon(it.altText, it.key, url = it.url)
        }
    }
)

fun RichText.fromRichTextDto() = PlusPayRichText(
    text = text,
    items = items.map { it.mapRichTextItem() }
)

private fun RichText.Item.mapRichTextItem() = when (type) {
    // A LINK item without a url fails the whole conversion with a PlusPayParseException wrapping a
    // ParseFailure, because the result needs a url.
    RichText.Item.Type.LINK -> PlusPayRichText.Item.Link(
        key = key,
        data = data,
        url = url ?: throw PlusPayParseException(
            Failure.ParseFailure(
                Exception("There must be not null link for rich text item with type LINK")
            )
        )
    )
    RichText.Item.Type.HIGHLIGHT -> PlusPayRichText.Item.Highlight(
        key = key,
        data = data,
    )
    RichText.Item.Type.STRIKE -> PlusPayRichText.Item.Strikethrough(
        key = key,
        data = data,
    )
}
