/*
 * Converts a Presale DTO into PlusPayPresale. The offer is converted using the presale's
 * sessionId, productTarget and batchId, and validity is copied. All text assets are converted;
 * only subtitle may be absent, in which case it stays null, and the others are required.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayPresale
import offer.dto.Presale

internal object PresaleMapper {

    fun toPresale(presale: Presale): PlusPayPresale {
        return PlusPayPresale(
            offer = presale.offer.toOffer(
                sessionId = presale.sessionId,
                target = presale.productTarget,
                offersBatchId = presale.batchId
            ),
            validity = presale.validity,
            assets = PlusPayPresale.Assets(
                title = presale.title.fromRichTextDto(),
                subtitle = presale.subtitle?.fromRichTextDto(),
                description = presale.description.fromRichTextDto(),
                footer = presale.footer.fromRichTextDto(),
                button = presale.button.fromRichTextDto(),
                terms = presale.terms.fromRichTextDto(),
                disclaimer = presale.disclaimer.fromRichTextDto(),
                hint = presale.hint.fromRichTextDto(),
            )
        )
    }
}
