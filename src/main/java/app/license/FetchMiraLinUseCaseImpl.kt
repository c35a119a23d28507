package app.license

import app.assets.JsonLookup
import app.card2.TemplateRequest
import app.miralin.CardSystemInfo
import app.resources3.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import payment.CardScreenType
import repository.PaymentRepository

/**
 * Loads the CVV screen for a card: from the backend, which gets the card's system and last digits,
 * or from the bundled cvv.json, whose card gets them as its variables.
 */
internal class FetchMiraLinUseCaseImpl(
    private val repository: PaymentRepository,
    private val assetReader: JsonLookup,
    private val resourceProvider: ResourceProvider,
) : FetchMiraLinUseCase {

    override suspend fun fetch(details: CardSystemInfo): JSONObject =
        repository.load(TemplateRequest(CardScreenType.CVV, payload = details.toJson()).toJson())

    override suspend fun fetchFallback(details: CardSystemInfo): JSONObject = withContext(Dispatchers.IO) {
        val json = assetReader.parse("cvv.json")
        val card = json.getJSONObject("card")
        val variables = card.optJSONArray("variables") ?: JSONArray().also { card.put("variables", it) }
        variables.put(stringVariable("card_system", details.cardSystem))
        variables.put(stringVariable("card_suffix", details.cardSuffix))
        json
    }

    private fun CardSystemInfo.toJson() =
        JSONObject().put("card_system", cardSystem).put("card_suffix", cardSuffix)

    private fun stringVariable(name: String, value: String) =
        JSONObject().put("name", name).put("type", "string").put("value", value)
}
