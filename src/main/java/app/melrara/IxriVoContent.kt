/*
 * Holds what a counter-offer screen shows: optional rich-text title, subtitle, actions, support
 * text, the offer list and error details.
 */
package app.melrara

import com.yandex.plus.pay.internal.model.PlusPayRichText

data class IxriVoContent(
    val title: PlusPayRichText?,
    val subtitle: PlusPayRichText?,
    val items: List<CounterOfferContent>,
    val alternativeActionText: PlusPayRichText?,
    val supportText: PlusPayRichText?,
    val errorCode: String?,
    val errorCodeContentDescription: String?,
)
