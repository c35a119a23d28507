/*
 * Lists the states the presale screen can render: initial loading, payment loading with a text,
 * and an offer suggestion whose legal text may be absent.
 */
package presale

import com.yandex.plus.pay.internal.model.PlusPayRichText
import controller.SuggestionContent

internal sealed interface PresaleState {

    data object InitialLoading : PresaleState

    data class PaymentLoading(val text: PlusPayRichText) : PresaleState

    data class OfferSuggestion(
        val loadingText: PlusPayRichText,
        val suggestionContent: SuggestionContent,
        val originalOfferButtonText: PlusPayRichText,
        val legalText: PlusPayRichText?,
    ) : PresaleState
}
