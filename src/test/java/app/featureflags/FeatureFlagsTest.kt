/*
 * Checks how experiment entries become flag values and how a preference chooses among its sources.
 * experiments() wraps raw entry strings in a flag source, so a test sets flags just by listing
 * them. The reader test shows that a reader's flag type must be one the builder supports. The
 * checkout test gives a mutable set to the provider lambda, so flags can be checked both before
 * and after experiments arrive.
 */
package app.featureflags

import app.checkout.CheckoutFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {
    private fun experiments(vararg flags: String) = ExperimentsFlagSource { FlagsExperimentsProvider { FeatureFlagsExperiments(setOf(*flags)) } }

    @Test
    fun experimentEntriesParse() {
        // Each entry is either key or key=value, and only the first = splits it, so a maps to b=c.
        // A bare key reads as true, empty list items are dropped, and a value that is not a
        // boolean reads as null.
        val source = experiments("bare", "a=b=c", "n=7", "list=x,,y", "off=false", "bad=maybe")
        assertEquals(true, source.getBoolean("bare"))
        assertEquals("b=c", source.getString("a"))
        assertEquals(7, source.getInt("n"))
        assertEquals(setOf("x", "y"), source.getStringSet("list"))
        assertEquals(false, source.getBoolean("off"))
        assertNull(source.getBoolean("bad"))
    }

    @Test
    fun firstSourceDecidesElseDefault() {
        val set = FlagValue.BooleanValue(true)
        val unset = FlagValue.BooleanValue(null)
        assertEquals(true, Preference.BooleanPreference(null, set, defaultValue = false).value)
        // With no first source, a second source that reads null is passed over and the third
        // source decides.
        assertEquals(true, Preference.BooleanPreference(secondSource = unset, thirdSource = set, defaultValue = false).value)
        // A present first source that reads null gives the default, later sources unread.
        assertEquals(false, Preference.BooleanPreference(firstSource = unset, secondSource = set, defaultValue = false).value)
    }

    @Test
    fun readerTypeFollowsFlagType() {
        val reader = FeatureFlagsBuilder(Int::class).buildReader { setSource(experiments("n=3")); setKey("n") }
        assertEquals(3, reader.read())
        // Asking for a Long reader throws IllegalArgumentException as soon as the reader is built.
        assertThrows(IllegalArgumentException::class.java) { FeatureFlagsBuilder(Long::class).buildReader { setSource(experiments()); setKey("n") } }
    }

    @Test
    fun checkoutFlagsReadExperimentsOnceGiven() {
        // given is captured by the provider lambda, so assigning it later changes what the flags
        // read. A null value means no experiments have been given yet.
        var given: Set<String>? = null
        val holder = LazyFlagSource({ CheckoutFlags.getInstance() }, FlagsExperimentsProvider { FeatureFlagsExperiments(given) })
        val flags = holder<CheckoutFlags>()
        // With no experiments given, silentInAppSdk reads true and debugMenuSdk reads false.
        assertTrue(flags.silentInAppSdk.isTrue)
        assertFalse(flags.debugMenuSdk.isTrue)
        given = setOf("debug_menu_sdk", "selrelia_silent_in_app_sdk=false")
        // After given is set, both flags read their new values, so the experiments are read again
        // after the change.
        assertTrue(flags.debugMenuSdk.isTrue)
        assertFalse(flags.silentInAppSdk.isTrue)
        // checkoutPath has no entry, so it keeps its default value, checkout.
        assertEquals("checkout", flags.checkoutPath.value)
    }
}
