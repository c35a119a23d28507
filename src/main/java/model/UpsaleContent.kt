package model

import app.ui.lists.BenefitItem
import com.yandex.plus.pay.internal.model.PlusPayRichText

/** What the upsale screen shows of an upsale: its texts, buttons, benefits, image and the offer's legal text. */
data class UpsaleContent(
    val title: String,
    val subtitle: String?,
    val message: String?,
    val notice: String?,
    val rejectText: String,
    val acceptText: String,
    val benefits: List<BenefitItem>,
    val imageUrl: String?,
    val legalInfo: PlusPayRichText?,
)
