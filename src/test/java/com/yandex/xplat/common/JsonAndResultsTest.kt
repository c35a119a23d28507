/*
 * Covers the shared JSON model and the chaining of Result2 and Promise. One JsonObject, wrapped
 * from plain Kotlin maps and lists, is read through typed getters, unwrapped back and formatted.
 * The result and promise tests build values with Results and Promises and check that a failure
 * skips the later steps until a catch handles it.
 */
package com.yandex.xplat.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JsonAndResultsTest {
    private val obj = JsonConverter.wrap(mapOf("n" to 5, "s" to "x", "list" to listOf(true, null), "m" to mapOf("d" to 1.5))) as JsonObject

    @Test
    fun findGivesNullGetThrowsOnMissingOrOtherKind() {
        // find* returns null, and get* throws, both for a missing key and for a value of another
        // kind; getStringOrDefault falls back when the key is absent.
        assertEquals(5, obj.getInt("n"))
        assertNull(obj.findString("n"))
        assertThrows(JsonItemException::class.java) { obj.getString("n") }
        assertThrows(JsonItemException::class.java) { obj.getValue("absent") }
        assertEquals("dflt", obj.getStringOrDefault("absent", "dflt"))
    }

    @Test
    fun wrapAndUnwrapKeepStructure() {
        // Unwrapping returns integers as Long (5 becomes 5L), while doubles, booleans, nulls,
        // lists and nested maps keep their form. The formatted text keeps the source map's key
        // order.
        assertEquals(mapOf("n" to 5L, "s" to "x", "list" to listOf(true, null), "m" to mapOf("d" to 1.5)), JsonConverter.unwrap(obj))
        assertEquals("""{"n":5,"s":"x","list":[true,null],"m":{"d":1.5}}""", JsonFormatter.format(obj))
        // A Float is not a kind wrap accepts, so 1.5f throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { JsonConverter.wrap(1.5f) }
    }

    @Test
    fun resultsCarryValueOrError() {
        val error = StorageException("broken")
        assertTrue(Results.success<String?>(null).isSuccess)
        // andThen on a success passes 2 to the next step, giving success(4).
        assertEquals(4, Results.success(2).andThen { Results.success(it * 2) }.getOrThrow())
        var called = false
        // On a failure, andThen does not call its lambda and passes the same error instance
        // through.
        val failed = Results.failure<Int>(error).andThen { called = true; Results.success(it) }
        assertSame(error, failed.error)
        assertTrue(!called && failed.valueOrNull() == null)
        assertThrows(StorageException::class.java) { failed.getOrThrow() }
    }

    @Test
    fun promisesPassValuesAndErrorsDownTheChain() {
        // Each of the two chains counts down once when it reaches its final then; await fails the
        // test if either one stalls for more than 5 s.
        val done = CountDownLatch(2)
        var value: Any? = null
        var caught: String? = null
        // 20 maps to 21, then flatThen resolves to 42.
        Promises.toPromise(Results.success(20))
            .map { it + 1 }
            .flatThen { PromiseFactory.resolve(it * 2) }
            .then({ value = it; done.countDown() })
        // The failure skips map, and catch records the error's message and turns it into 0, so the
        // final then still runs.
        Promises.toPromise(Results.failure<Int>(StorageException("no")))
            .map { it + 1 }
            .catch { caught = it.message; 0 }
            .then({ done.countDown() })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(42, value)
        assertEquals("no", caught)
    }
}
