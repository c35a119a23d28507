/*
 * Runs a promise-returning request through TaskRunner with TaskOptions holding a count of 3 and a
 * fixed delay of 1000. Each attempt's result goes to decideRetry, which maps it to a done or retry
 * polling step or to a failure. A transport failure in the final promise is rewrapped as an API
 * error attributed to the mobile backend. A RequestMetricsTracker counts attempts and reports the
 * outcome.
 */
package payment

import com.yandex.xplat.common.Delays
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.RetryPolicy
import com.yandex.xplat.common.StorageException
import com.yandex.xplat.common.TaskOptions
import com.yandex.xplat.common.TaskRunner
import com.yandex.xplat.common.TransportException

object RetryHelper {
    fun applyRetryPolicy(result: Result2<*>): Result2<PollingStep> {
        return decideRetry(result)
    }

    /**
     * Wraps applyRetryPolicy so it can be passed to TaskRunner as a function reference.
     */
    private object ResultMapper {
        fun mapResult(res: Result2<*>): Result2<PollingStep> {
            return applyRetryPolicy(res)
        }
    }

    private object ErrorMapper {
        fun <T> mapError(err: StorageException): Promise<T> {
            // Only transport failures are converted; other storage errors are rejected unchanged.
            if (err is TransportException) {
                return Promises.reject(
                    ApiError.transportFailure(err).withTrigger(
                        ErrorTrigger.mobile_backend
                    )
                )
            }
            return Promises.reject(err)
        }
    }

    // Success ends the loop, retryable API errors repeat it, anything else fails.
    private fun decideRetry(result: Result2<*>): Result2<PollingStep> {
        if (result.isSuccess) {
            return Results.success(PollingStep.done)
        }
        // An ApiError whose shouldRetry is false, or any other kind of error, falls through to
        // failure.
        when (val error = result.error) {
            is ApiError -> {
                if (error.shouldRetry()) {
                    return Results.success(PollingStep.retry)
                }
            }
        }
        return Results.failure(result.error)
    }

    fun <T> executeWithRetry(
        requestTag: String,
        eventReporter: EventReporter,
        execute: () -> Promise<T>
    ): Promise<T> {
        val options = TaskOptions(
            3,
            RetryPolicy(Delays.fixed(1000)),
            null,
            null
        )

        val metricsTracker = RequestMetricsTracker(requestTag, eventReporter)

        val promise = TaskRunner.execute(
            {
                // Counting happens inside the lambda so that every attempt TaskRunner makes is
                // recorded.
                metricsTracker.onAttempt()
                execute()
            },
            ResultMapper::mapResult,
            options)
            .flatCatch { ErrorMapper.mapError<T>(it) }

        // Tracking the mapped promise means the reported outcome reflects the final result after
        // retries.
        metricsTracker.trackPromise(promise)

        return promise
    }
}
