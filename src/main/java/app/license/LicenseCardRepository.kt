/*
 * Builds the license card for the SBP license screen by handing the card loader a request plus a
 * lambda that produces the card content. That lambda reads a bundled JSON asset on the injected
 * dispatcher and writes localized strings into the first state's items. It then splits the result
 * into templates and card. The org.json getters it uses throw JSONException when a required key or
 * index is absent.
 */
package app.license

import app.assets.JsonLookup
import app.assets.TemplatesAndCards
import app.card2.CardLoader
import app.card2.TemplateRequest
import app.resources3.ResourceProvider
import payment.CardScreenType
import licenseres.LicenseResIdProvider
import com.yandex.div.data.DivParsingEnvironment as CardParsingEnvironment
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LicenseCardRepository(
    private val assetReader: JsonLookup,
    private val resourceProvider: ResourceProvider,
    private val loadUseCase: CardLoader,
    private val resIdProvider: LicenseResIdProvider,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) : FetchLicenseUseCase {

    /**
     * The private loadCard is only passed as a lambda here, so whether and when it runs is decided
     * by the CardLoader.
     */
    override suspend fun fetch(environment: CardParsingEnvironment) =
        loadUseCase.loadCard(
            environment,
            TemplateRequest(CardScreenType.SBP_LICENSE)
        ) { loadCard() }

    private suspend fun loadCard(): TemplatesAndCards {
        // Сразу приземляем реальные ресурсы в JSON.
        return withContext(dispatcher) {
            val templateJson = assetReader.parse("license.json")

            val states = templateJson
                .getJSONObject("card")
                .getJSONArray("states")

            // Only state 0 is patched, and any other states keep the text they have in the asset.
            val div = states.getJSONObject(0).getJSONObject("div")
            val items = div.getJSONArray("items")

            // The item's position picks the key and string: index 0 gets "text", 1 and 2 get
            // "body", and 3 gets "title". Non-object entries and indices above 3 stay untouched,
            // and with fewer than four items the remaining strings are never read.
            for (i in 0 until items.length()) {
                val obj = items.get(i)
                if (obj is JSONObject) {
                    when (i) {
                        0 -> obj.put(
                            "text",
                            resourceProvider.getString(resIdProvider.textResId())
                        )

                        1 -> obj.put(
                            "body",
                            resourceProvider.getString(resIdProvider.firstBodyResId())
                        )

                        2 -> obj.put(
                            "body",
                            resourceProvider.getString(resIdProvider.secondBodyResId())
                        )

                        3 -> obj.put(
                            "title",
                            resourceProvider.getString(resIdProvider.titleResId())
                        )
                    }
                }
            }

            // The same mutated object is returned, so the "card" extracted below already carries
            // the replaced strings.
            templateJson
        }.let { jsonObject ->
            TemplatesAndCards(jsonObject.getJSONObject("templates"), jsonObject.getJSONObject("card"))
        }
    }

    companion object
}
