/*
 * Covers TaskRunner's loop, in which each run returns a promise and a check decides whether to
 * retry or stop. TaskOptions sets the retry limit and a fixed delay of 1 between runs. await()
 * blocks for up to five seconds on a latch and turns the promise's outcome into a success or
 * failure Result2.
 */
package com.yandex.xplat.common

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private fun <T> await(promise: Promise<T>): Result2<T> {
        val latch = CountDownLatch(1)
        var result: Result2<T>? = null
        promise.then({ value -> result = Results.success(value); latch.countDown() },
            { error -> result = Results.failure(error); latch.countDown() })
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        // The latch assertion comes first, so result has been set by the time it is read here.
        return result!!
    }

    @Test
    fun retriesStopAfterMaxRetriesWithTheLastError() {
        var runs = 0
        // Every run rejects. With a limit of 2 retries, the runner makes 3 runs and fails with the
        // last run's error, busy 3.
        val result = await(TaskRunner.execute<String>(
            { runs += 1; Promises.reject(StorageException("busy $runs")) },
            { Results.success(PollingStep.retry) },
            TaskOptions(2, FixedDelayPolicy(1), null, null)
        ))
        // The first run and two retries.
        assertEquals(3, runs)
        assertEquals("busy 3", result.error.message)
    }

    @Test
    fun pollingEndsWhenTheCheckSaysDone() {
        var runs = 0
        // No retry limit is set. Runs resolve 1, 2 and 3, and the check retries below 3, so the
        // third value ends the polling and becomes the result.
        val result = await(TaskRunner.executeMapped(
            { runs += 1; Promises.resolve(runs) },
            { value: Int -> Results.success(if (value < 3) PollingStep.retry else PollingStep.done) },
            TaskOptions(null, FixedDelayPolicy(1), null, null)
        ))
        assertEquals(3, result.value)
    }
}
