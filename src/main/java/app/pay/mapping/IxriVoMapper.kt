/*
 * Converts an IxriVo DTO into PlusPayIxriVo. The optional title, subtitle, footer and description
 * are converted only when present, and every item is built as a counter offer by toCounterOffer.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import app.color.PlusThemedImage
import offer.dto.IxriVo

internal object IxriVoMapper {

    fun toIxriVo(ixriVo: IxriVo): PlusPayIxriVo {
        return PlusPayIxriVo(
            title = ixriVo.title?.fromRichTextDto(),
            subtitle = ixriVo.subtitle?.fromRichTextDto(),
            items = ixriVo.items.map {
                toCounterOffer(
                    counterOffer = it,
                    sessionId = ixriVo.sessionId,
                    productTarget = ixriVo.productTarget,
                    batchId = ixriVo.batchId
                )
            },
            footer = ixriVo.footer?.fromRichTextDto(),
            description = ixriVo.description?.fromRichTextDto()
        )
    }

    /**
     * Each counter offer's offer receives the parent IxriVo's sessionId, productTarget and
     * batchId, so all items share one session and batch. Details are converted one by one, caption
     * and hint are copied, and the dark and light images are repackaged as a PlusThemedImage.
     */
    private fun toCounterOffer(
        counterOffer: IxriVo.CounterOffer,
        sessionId: String,
        productTarget: String,
        batchId: String
    ): PlusPayIxriVo.CounterOffer {
        return PlusPayIxriVo.CounterOffer(
            offer = counterOffer.offer.toOffer(
                sessionId = sessionId,
                target = productTarget,
                offersBatchId = batchId
            ),
            text = counterOffer.text.fromRichTextDto(),
            details = counterOffer.details.map { it.fromRichTextDto() },
            caption = counterOffer.caption,
            hint = counterOffer.hint,
            image = PlusThemedImage(
                dark = counterOffer.image.dark,
                light = counterOffer.image.light
            )
        )
    }
}
