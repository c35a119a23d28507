package ye

import app.billing2.BillingErrorMapper
import com.yandex.plus.log.api.Logger
import java.util.concurrent.TimeUnit

public suspend fun <Param, Result> BillingOperation<Param, Result>.executeOrThrow(param: Param): Result {
    val result = run(param)
    val response = result.outcome
    if (response.code != BillingResponse.ResponseCode.OK) {
        // Any code other than OK, including USER_CANCELED, is thrown as the mapped error; nothing
        // non-OK is returned.
        throw BillingErrorMapper.toBillingError(response)
    }
    // An OK response with null data fails here with IllegalArgumentException, so Unit operations
    // must still set data to Unit.
    return requireNotNull(result.value) { "Data must be set when code is OK" }
}

public suspend fun <Result : Any> BillingOperation<Unit, Result>.execute(): Result {
    return executeOrThrow(Unit)
}

public fun <Param> BillingOperation<Param, Unit>.withLogging(
    logger: Logger,
): BillingOperation<Param, Unit> = LoggingBillingOperation(
    logger = logger,
    delegate = this,
)

public fun <Param : Any> BillingOperation<Param, Unit>.withRetry(
    logger: Logger,
    maxAttempts: Int = 3,
    initialDelayMillis: Long = 500L,
    timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS,
    backoffFactor: Double = 2.0,
): BillingOperation<Param, Unit> = RetryingBillingOperation(
    logger = logger,
    maxAttempts = maxAttempts,
    initialDelayMillis = initialDelayMillis,
    timeoutMillis = timeoutMillis,
    backoffFactor = backoffFactor,
    delegate = this,
)

/**
 * Two seconds, i.e. 2000 ms.
 */
private val DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2)
