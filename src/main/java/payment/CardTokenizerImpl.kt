/*
 * Builds tokenize requests for a full card or for a lone CVC and sends them through the binding
 * client. Each pending result is passed to the event reporter together with an analytics event.
 * Both requests use the method "card" and take a fresh id from the requestId supplier on every
 * call.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise

class CardTokenizerImpl(
    private val requestId: () -> String,
    private val diehardBackendAPI: PaymentBindingClient,
    private val eventReporter: EventReporter
): CardTokenizer {

    override fun tokenizeCard(card: CardDetails, context: JsonObject): Promise<TokenizeResponse> {
        val request = TokenizeRequest(
            requestId(),
            "card",
            CardData(
                card.pan,
                card.expirationYear,
                card.expirationMonth,
                card.holderName,
                card.cvn
            ),
            context
        )
        // The event carries the normalized PAN, and the formatter masks it to its first six and
        // last four digits.
        val normalizedPan = CardNumberMapper.normalize(card.pan)
        return eventReporter.report(
            AnalyticsEvents.getRepository.formatCardErrors(normalizedPan),
            diehardBackendAPI.tokenize(request)
        )
    }

    /**
     * Sends a CardData in which only the CVN is filled in, with every card field left null.
     */
    override fun tokenizeCvc(cvc: String?, context: JsonObject): Promise<TokenizeResponse> {
        val request = TokenizeRequest(
            requestId(),
            "card",
            CardData(
                null,
                null,
                null,
                null,
                cvc
            ),
            context
        )
        return eventReporter.report(
            AnalyticsEvents.getRepository.formatCvcErrors(),
            diehardBackendAPI.tokenize(request)
        )
    }
}
