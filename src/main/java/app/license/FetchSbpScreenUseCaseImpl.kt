/*
 * Asks CardLoader for the BANK_SELECT card with no payload and hands it a lambda that builds the
 * bundled fallback. The choice between backend card and fallback is CardLoader's. This class only
 * describes where each comes from.
 */
package app.license

import app.assets.JsonLookup
import app.assets.TemplatesAndCards
import app.card2.CardLoader
import app.card2.TemplateRequest
import app.resources3.ResourceProvider
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.CardScreenType

/** Loads the SBP bank selection screen from the backend; the bundled bank_select.json is the fallback. */
class FetchSbpScreenUseCaseImpl(
    private val assetReader: JsonLookup,
    private val resourceProvider: ResourceProvider,
    private val loadUseCase: CardLoader,
) : FetchSbpScreenUseCase {

    override suspend fun fetch(environment: DivParsingEnvironment): DivData =
        loadUseCase.loadCard(environment, TemplateRequest(CardScreenType.BANK_SELECT)) {
            // The asset is read on the IO dispatcher, off the caller's thread. The file must hold
            // "templates" and "card" objects, or getJSONObject throws JSONException.
            withContext(Dispatchers.IO) {
                val json = assetReader.parse("bank_select.json")
                TemplatesAndCards(json.getJSONObject("templates"), json.getJSONObject("card"))
            }
        }
}
