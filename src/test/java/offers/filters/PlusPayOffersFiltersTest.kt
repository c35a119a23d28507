/*
 * Checks that the filters builder removes duplicate feature names and that the default filters are
 * all null.
 */
package offers.filters

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlusPayOffersFiltersTest {

    @Test
    fun featureFiltersAskForEachFeatureOnceAndDefaultsAskForNothing() {
        // "kids" is given twice but appears once, because `features` is compared as a set.
        val filters = PlusPayOffersFilters.Builder().apply { setFeatures(listOf("kids", "music", "kids")) }.build()

        assertEquals(PlusPayOffersFilters(tariffId = null, optionsIds = null, features = setOf("kids", "music")), filters)
        assertEquals(PlusPayOffersFilters(null, null, null), PlusPayOffersFilters.createDefault())
    }
}
