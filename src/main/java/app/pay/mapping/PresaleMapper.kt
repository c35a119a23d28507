package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayPresale
import offer.dto.Presale

internal object PresaleMapper {

    /**
     * Only subtitle is optional. Title, description, footer, button, terms, disclaimer and hint
     * are always mapped. The offer gets the presale's session, target and batch ids, and validity
     * passes through unchanged.
     */
    fun toPresale(presale: Presale): PlusPayPresale {
        return PlusPayPresale(
            offer = presale.offer.toOffer(
                sessionId = presale.sessionId,
                target = presale.productTarget,
                offersBatchId = presale.batchId
            ),
            validity = presale.validity,
            assets = PlusPayPresale.Assets(
                title = RichTextMapper.fromRichTextDto(presale.title),
                subtitle = presale.subtitle?.let { RichTextMapper.fromRichTextDto(it) },
                description = RichTextMapper.fromRichTextDto(presale.description),
                footer = RichTextMapper.fromRichTextDto(presale.footer),
                button = RichTextMapper.fromRichTextDto(presale.button),
                terms = RichTextMapper.fromRichTextDto(presale.terms),
                disclaimer = RichTextMapper.fromRichTextDto(presale.disclaimer),
                hint = RichTextMapper.fromRichTextDto(presale.hint),
            )
        )
    }
}
