/*
 * Tests how the bank list adapter filters, numbers and reports its rows. submit hands the banks
 * over and then runs a null search, so the adapter's own refresh has already been published when a
 * test starts reading it. search returns only after the filter's callback has run. The tests then
 * check the item count, the stable ids and the chosen position. Every event the adapter reports
 * goes into the events list, so a test can check which events were sent and how many times.
 */
package app.apps.adapter

import android.net.Uri
import app.bridarel.Event
import app.payment8.AppOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.EventReporter
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class AppListAdapterTest {

    private val events = mutableListOf<Event>()
    private val adapter = AppListAdapter(object : EventReporter {
        override fun report(event: Event) {
            events += event
        }
    })

    // Lets the list's own refresh publish land, as it does before anyone types.
    private fun submit(vararg apps: AppOption, footer: Boolean) {
        adapter.submitApps(apps.toList(), footer)
        search(null)
    }

    private fun bank(name: String, scheme: String) = AppOption.IconAppOption(
        name, scheme, Uri.parse("https://banks.test/$scheme.png"), "https://banks.test/$scheme",
        isRecommended = false, urlTemplate = "$scheme://pay", isTrusted = true
    )

    // The filter works on its own thread and publishes on the main looper.
    private fun search(query: String?) {
        var published = false
        adapter.filter.filter(query) { published = true }
        assertTrue(idleUntil(5_000) { published })
    }

    @Test
    fun searchKeepsMatchingBanksInOrderAndTheChoiceMapsBackToTheFullList() {
        submit(bank("Alfa", "alfa"), bank("Rosbank", "rosbank"), bank("SBank", "sbank"), footer = false)
        assertEquals(0, adapter.findSelectedPosition())

        // SB leaves Rosbank and SBank in their original order, and their ids are their schemes'
        // hash codes. The chosen position is 1 because it is Rosbank's index in the full
        // three-bank list, not its index 0 among the results.
        search("SB")

        assertEquals(2, adapter.itemCount)
        assertEquals("rosbank".hashCode().toLong(), adapter.getItemId(0))
        assertEquals("sbank".hashCode().toLong(), adapter.getItemId(1))
        // The first bank shown is chosen, at its place in the whole list.
        assertEquals(1, adapter.findSelectedPosition())
    }

    @Test
    fun aSearchWithoutBanksShowsTheEmptyRowAndReportsItOnce() {
        submit(bank("Alfa", "alfa"), bank("SBank", "sbank"), footer = true)

        // Two empty searches in a row still give only one app_search_empty event. With footer
        // true, the single row left has id 1 and no bank is chosen.
        search("zz")
        search("zzz")

        assertEquals(1, adapter.itemCount)
        assertEquals(1L, adapter.getItemId(0))
        assertNull(adapter.findSelectedPosition())
        assertEquals(listOf("app_search_empty"), events.map { it.name })
    }
}
