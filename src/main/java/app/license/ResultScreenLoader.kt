/*
 * Builds the result screen as DivData from the bundled result_screen.json asset, which holds a
 * "templates" object and a "card" object. Preview calls register the templates with the parsing
 * environment and parse the card directly. Other calls go through CardLoader and store its result
 * in cachedScreen. Both paths return cachedScreen when it is set, so a preview after a non-preview
 * load gets the cached screen.
 */
package app.license

import com.yandex.div2.DivData
import com.yandex.div.data.DivParsingEnvironment
import app.assets.JsonLookup
import app.assets.TemplatesAndCards
import app.card2.CardLoader
import app.card2.TemplateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.CardScreenType
import kotlin.coroutines.CoroutineContext

class ResultScreenLoader(
    private val assetReader: JsonLookup,
    private val loadUseCase: CardLoader,
    private val divParsingEnvironment: DivParsingEnvironment,
    private val coroutineContext: CoroutineContext = Dispatchers.Default,
) : ResultScreenSource {
    /**
     * A null result from loadCard leaves this null, so the next call loads again.
     */
    private var cachedScreen: DivData? = null

    override suspend fun resolveResultScreen(preview: Boolean): DivData? {
        return if (preview) {
            // Preview screens are parsed straight from the asset and are not cached.
            cachedScreen ?: loadTemplates().also { data ->
                divParsingEnvironment.addTemplates(data.templates)
            }.let { data ->
                DivData.fromJson(divParsingEnvironment, data.cards)
            }
        } else {
            cachedScreen ?: loadUseCase.loadCard(
                environment = divParsingEnvironment,
                request = TemplateRequest(CardScreenType.RESULT),
            ) {
                // loadCard receives the asset reading as a lambda.
                loadTemplates()
            }.also { screen ->
                cachedScreen = screen
            }
        }
    }

    private suspend fun loadTemplates(): TemplatesAndCards {
        // The asset read runs on coroutineContext, which is Dispatchers.Default unless the caller
        // passes another.
        val json = withContext(coroutineContext) {
            assetReader.parse("result_screen.json")
        }
        val templates = json.getJSONObject("templates")
        val card = json.getJSONObject("card")
        return TemplatesAndCards(
            templates = templates,
            cards = card,
        )
    }
}
