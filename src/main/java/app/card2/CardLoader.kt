/*
 * Loads a card's templates and card JSON from the payment repository on the given dispatcher, then
 * parses them into DivData through the supplied environment. The caller's fallback source covers
 * two failure points: a failed load and a FailureException while parsing. Each attempt is reported
 * to the event reporter, with the exception's message attached on failure.
 */
package app.card2

import app.assets.TemplatesAndCards
import com.yandex.div2.DivData
import com.yandex.div.data.DivParsingEnvironment
import app.error2.FailureException
import payment.AnalyticsEvents
import app.payment.CardType
import payment.EventReporter
import repository.PaymentRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardLoader(
    private val repository: PaymentRepository,
    private val eventReporter: EventReporter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun loadCard(
        environment: DivParsingEnvironment,
        request: TemplateRequest,
        fallback: suspend () -> TemplatesAndCards
    ): DivData {
        // The start event is reported before loading, and its copies report the success or failure
        // of the same request.
        val event = AnalyticsEvents.repository.createEvent(request.template)
        eventReporter.report(event)
        val templatesAndCards = withContext(dispatcher) {
            try {
                // Any exception here sends control to the catch, including a JSONException from
                // toJson or from getJSONObject when "templates" or "card" is absent.
                val json = repository.load(request.toJson())
                eventReporter.report(event.success())
                TemplatesAndCards(json.getJSONObject("templates"), json.getJSONObject("card"))
            } catch (e: Exception) {
                eventReporter.report(
                    event.copy(
                        message = e.message ?: e.toString()
                    )
                )
                fallback()
            }
        }
        // Only FailureException is caught, so other exceptions from parsing reach the caller. If
        // the load already failed, fallback is invoked a second time here.
        return try {
            environment.addTemplates(templatesAndCards.templates)
            DivData.fromJson(environment, templatesAndCards.cards)
        } catch (e: FailureException) {
            val eventError = AnalyticsEvents.repository.createErrorEvent(
                request.template, CardType.PRIMARY, ""
            )
            eventReporter.report(
                eventError.copy(
                    message = e.message ?: e.toString()
                )
            )
            // A failure while applying the fallback is not caught and propagates.
            val backTemplatesAndCards = fallback()
            environment.addTemplates(backTemplatesAndCards.templates)
            // The fallback templates are applied and the fallback card is parsed.
            DivData.fromJson(environment, backTemplatesAndCards.cards)
        }
    }
}
