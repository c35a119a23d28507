/*
 * Runs billing operations as suspend calls that throw on failure, and wraps them in logging or
 * retry decorators. executeOrThrow hands back the bare value, so callers never handle a
 * BillingOperationResult; execute runs a parameterless operation through it. withLogging and
 * withRetry return wrappers with the same Param and Result types, so they can be stacked before
 * running.
 */
package ye

import app.billing2.toBillingError
import com.yandex.plus.log.api.Logger
import java.util.concurrent.TimeUnit

public suspend fun <Param, Result> BillingOperation<Param, Result>.executeOrThrow(param: Param): Result {
    val result = execute(param)
    val response = result.outcome
    // Any code other than OK becomes the exception built by toBillingError.
    if (response.code != BillingResponse.ResponseCode.OK) {
        throw response.toBillingError()
    }
    // An OK code with a null value makes requireNotNull throw IllegalArgumentException.
    return requireNotNull(result.value) { "Data must be set when code is OK" }
}

/**
 * Builds and runs the billing operations (the in-app facade's calls go through it).
 */
public object BillingOperations {
    public suspend fun <Result : Any> execute(operation: BillingOperation<Unit, Result>): Result {
        return operation.executeOrThrow(Unit)
    }

    public fun <Param, Result> withLogging(
        operation: BillingOperation<Param, Result>,
        logger: Logger,
    ): BillingOperation<Param, Result> = LoggingBillingOperation(
        logger = logger,
        delegate = operation,
    )

    public fun <Param : Any, Result> withRetry(
        operation: BillingOperation<Param, Result>,
        logger: Logger,
        maxAttempts: Int = 3,
        initialDelayMillis: Long = 500L,
        timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS,
        backoffFactor: Double = 2.0,
    ): BillingOperation<Param, Result> = RetryingBillingOperation(
        logger = logger,
        maxAttempts = maxAttempts,
        initialDelayMillis = initialDelayMillis,
        timeoutMillis = timeoutMillis,
        backoffFactor = backoffFactor,
        delegate = operation,
    )
}

/**
 * Two seconds (2000 ms), the default timeoutMillis of withRetry.
 */
private val DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2)
