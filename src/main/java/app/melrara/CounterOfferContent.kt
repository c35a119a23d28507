package app.melrara

import app.color.PlusThemedImage
import com.yandex.plus.pay.internal.model.PlusPayRichText

/**
 * One counter offer as the screen shows it (IxriVoViewModel builds it, IxriVoAdapter shows it):
 * its images, title and benefits, its button's and additional texts, and whether it is the cheaper
 * offer (shown as the active card).
 */
data class CounterOfferContent(
    val mediaContent: List<PlusThemedImage>,
    val title: PlusPayRichText,
    val benefits: List<PlusPayRichText>,
    val mainAction: String,
    val additionalAction: String?,
    val isCheaperOffer: Boolean,
)
