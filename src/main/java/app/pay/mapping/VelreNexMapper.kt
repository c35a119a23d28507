/*
 * Converts a VelreNexDto into PlusPayVelreNex, pairing light and dark images into PlusThemedImage.
 * It builds the nested offer with toOffer from the DTO's own sessionId, target and offersBatchId,
 * so a LINK legal item without a link makes the whole conversion throw PlusPayParseException.
 */
package app.pay.mapping

import app.color.PlusThemedImage
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.internal.model.PlusPayVelreNex
import offer.dto.VelreNexDto

@Throws(PlusPayParseException::class)
internal fun VelreNexDto.toVelreNex(): PlusPayVelreNex = PlusPayVelreNex(
    image = PlusThemedImage(image.light, image.dark),
    text = text.fromRichTextDto(),
    subtitle = subtitle?.fromRichTextDto(),
    offer = compositeOffer.toOffer(sessionId, target, offersBatchId),
    assets = assets.map { it.toVelreNexAsset() },
    id = id,
    title = title,
    footer = footer?.fromRichTextDto()
)

@Throws(PlusPayParseException::class)
private fun VelreNexDto.Asset.toVelreNexAsset() = PlusPayVelreNex.VelreNexAsset(
    title = title.fromRichTextDto(),
    image = PlusThemedImage(image.light, image.dark),
    description = description.fromRichTextDto(),
    badge = badge?.fromRichTextDto()
)
