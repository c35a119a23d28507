package app.license

import app.assets.JsonLookup
import app.assets.TemplatesAndCards
import app.card2.CardLoader
import app.card2.TemplateRequest
import app.resources3.ResourceProvider
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import exitres.ExitResIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import payment.CardScreenType

/**
 * Loads the exit screen from the backend, telling it whether a payment or a card binding is being
 * left; the bundled exit_screen.json is the fallback. Its texts come with the card.
 */
class FetchExitScreenUseCaseImpl(
    private val assetReader: JsonLookup,
    private val resourceProvider: ResourceProvider,
    private val resIdProvider: ExitResIdProvider,
    private val loadUseCase: CardLoader,
) : FetchExitScreenUseCase {

    override suspend fun invoke(isPaymentExit: Boolean, environment: DivParsingEnvironment): DivData =
        loadUseCase.loadCard(
            environment,
            TemplateRequest(CardScreenType.EXIT, payload = JSONObject().put("is_payment", isPaymentExit))
        ) {
            withContext(Dispatchers.IO) {
                val json = assetReader.parse("exit_screen.json")
                TemplatesAndCards(json.getJSONObject("templates"), json.getJSONObject("card"))
            }
        }
}
