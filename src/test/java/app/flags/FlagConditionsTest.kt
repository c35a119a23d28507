/*
 * Tests a condition checker over a fixed map of typed variables, plus a boolean flag whose value
 * is read through a replaceable store. Each condition test passes an expression string to check
 * and asserts the boolean it returns or the exception type it throws. The flag test swaps the
 * shared StoreHolder.store and restores it in a finally block, so the swap does not outlive the
 * test.
 */
package app.flags

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.yandex.xplat.common.JsonString

@RunWith(RobolectricTestRunner::class)
class FlagConditionsTest {
    /**
     * These are the only variables the conditions below can name; any other name, such as uuid, is
     * expected to throw UnknownVariableException.
     */
    private val checker = ConditionChecker(mapOf(
        "lang" to FlagVariable.asStringVariable("kz"),
        "osVersion" to FlagVariable.ofVersion(AppVersion("1.10")),
        "appBuildNumber" to FlagVariable.asIntVariable(120),
        "ratio" to FlagVariable.asDoubleVariable(0.75),
    ))

    @Test
    fun versionsCompareBySegment() {
        // Segments compare as numbers, so 1.10 is above 1.9 because 10 > 9.
        assertTrue(checker.check("osVersion > v('1.9')"))
        // The test expects the shorter 1.10 to equal 1.10.0.
        assertTrue(checker.check("osVersion == v('1.10.0')"))
        assertThrows(IncorrectFormatException::class.java) { checker.check("osVersion > v('1.x')") }
    }

    @Test
    fun decimalLiteralsCompareAsDoubles() {
        assertTrue(checker.check("ratio < 0.8"))
        // 3. with a trailing dot is accepted as a decimal literal, so the check returns false
        // (0.75 > 3.0) instead of failing to parse.
        assertFalse(checker.check("ratio > 3."))
    }

    @Test
    fun andBindsTighterThanOr() {
        // Read as (lang == 'ru' && build < 100) || build >= 120: the left side is false for kz,
        // the right is 120 >= 120, so the result is true.
        assertTrue(checker.check("lang == 'ru' && appBuildNumber < 100 || appBuildNumber >= 120"))
        // The parentheses put the || under the &&, and lang == 'ru' is false, so the whole
        // expression is false.
        assertFalse(checker.check("lang == 'ru' && (appBuildNumber < 100 || appBuildNumber >= 120)"))
    }

    @Test
    fun listMembershipAndNegation() {
        assertTrue(checker.check("lang in ['ru', \"kz\"]"))
        assertTrue(checker.check("lang not in ['ru', 'by']"))
        assertFalse(checker.check("!lang == 'kz'"))
    }

    @Test
    fun mismatchedTypesAndUnknownNamesThrow() {
        // A string compared with a number is a type error, not a false result.
        assertThrows(IncompatibleTypesException::class.java) { checker.check("lang > 5") }
        assertThrows(UnknownVariableException::class.java) { checker.check("uuid == 'a'") }
    }

    @Test
    fun flagReadsGoThroughTheStore() {
        val flag = Flags.createFlag("checkout.new", true)
        assertEquals(true, flag.getValue())
        val saved = StoreHolder.store
        try {
            // A store answering from JSON: the flag turns the JSON into its own type.
            StoreHolder.store = object : FlagValueResolver {
                // The asserts below show that getValue asks with source true, which goes through
                // JSON, and getFallbackValue asks with false, which returns the default.
                override fun evaluate(flag: Flag<*>, source: Boolean): Any? =
                    if (source) flag.fromJson(flag.toJsonValueOf(false)) else flag.defaultValue
            }
            assertEquals(false, flag.getValue())
            assertEquals(true, flag.getFallbackValue())
        } finally {
            StoreHolder.store = saved
        }
        // The result is null for a JSON string, so the text "false" is not read as the boolean.
        assertNull(flag.fromJson(JsonString("false")))
    }

    /**
     * The cast is unchecked, so the caller must pass a value of the flag's own type, here false
     * for a Boolean flag.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Flag<*>.toJsonValueOf(value: Any?) = (this as Flag<Any?>).toJson(value)
}
