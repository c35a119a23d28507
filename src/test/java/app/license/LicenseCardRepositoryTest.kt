/*
 * Builds a LicenseCardRepository from stub collaborators and calls fetch once with a backend that
 * answers and once with a backend that throws. The asset lookup serves only license.json, and the
 * resource provider maps ids 1 to 4 to fixed texts. The id provider hands out those same ids, so
 * each filled item can be traced to one id. Unconfined dispatchers keep all the work on the
 * runBlocking thread.
 */
package app.license

import app.assets.JsonLookup
import app.card2.CardLoader
import app.resources3.ResourceProvider
import com.yandex.div.data.DivParsingEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import licenseres.LicenseResIdProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.EventReporter
import repository.PaymentRepository

/** The licence screen shown before an SBP payment: the backend's card, else the bundled one with the app's texts. */
@RunWith(RobolectricTestRunner::class)
class LicenseCardRepositoryTest {

    /**
     * The first state of the bundled card holds four empty items, and the fallback is expected to
     * fill them.
     */
    private val bundled = """{"templates":{},"card":{"states":[{"div":{"items":[{},{},{},{}]}}]}}"""
    /**
     * The keys match the ids below: text 1, first body 2, second body 3, title 4.
     */
    private val texts = mapOf(1 to "Licence", 2 to "First", 3 to "Second", 4 to "Title")
    private val reporter = object : EventReporter {
        override fun report(event: app.bridarel.Event) {}
    }

    private fun repository(backend: PaymentRepository) = LicenseCardRepository(
        JsonLookup { name -> if (name == "license.json") JSONObject(bundled) else error(name) },
        object : ResourceProvider {
            override fun getString(id: Int) = texts.getValue(id)
            // Formatting calls throw, so a licence screen that needed them would fail the test.
            override fun formatAmount(amount: Double, currency: String, eventReporter: EventReporter) = error("unused")
            override fun getFormattedString(id: Int, formatArgs: Array<Any>) = error("unused")
        },
        CardLoader(backend, reporter, Dispatchers.Unconfined),
        object : LicenseResIdProvider {
            override fun textResId() = 1
            override fun firstBodyResId() = 2
            override fun secondBodyResId() = 3
            override fun titleResId() = 4
        },
        Dispatchers.Unconfined,
    )

    @Test
    fun backendCardIsShownForTheLicenceTemplate() = runBlocking {
        var asked: JSONObject? = null
        val card = JSONObject().put("log_id", "backend_license")
        val screen = repository(object : PaymentRepository {
            override suspend fun load(request: JSONObject): JSONObject {
                // Keeps the request so the test can check which template was asked for.
                asked = request
                return JSONObject().put("templates", JSONObject()).put("card", card)
            }
        }).fetch(DivParsingEnvironment { })

        assertEquals("sbp_license", asked!!.getString("template"))
        // screen.json is the card object itself, not the whole response with its templates.
        assertEquals("backend_license", screen.json.getString("log_id"))
    }

    @Test
    fun failedBackendFallsBackToBundledCardWithTheAppTexts() = runBlocking {
        val screen = repository(object : PaymentRepository {
            // An IOException from the backend makes fetch fall back to the bundled card instead of
            // failing.
            override suspend fun load(request: JSONObject): JSONObject = throw java.io.IOException("offline")
        }).fetch(DivParsingEnvironment { })

        val items = screen.json.getJSONArray("states").getJSONObject(0).getJSONObject("div").getJSONArray("items")
        // Item 0 takes the text (id 1), items 1 and 2 take the two bodies, and item 3 takes the
        // title.
        assertEquals("Licence", items.getJSONObject(0).getString("text"))
        assertEquals("First", items.getJSONObject(1).getString("body"))
        assertEquals("Second", items.getJSONObject(2).getString("body"))
        assertEquals("Title", items.getJSONObject(3).getString("title"))
    }
}
