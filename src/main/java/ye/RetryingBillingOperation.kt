package ye

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import kotlinx.coroutines.delay

/**
 * Runs [delegate] up to [maxAttempts] times while Play answers with a passing fault (service
 * disconnected or unavailable, network, ERROR); any other answer is returned at once. The pause
 * before each retry starts at [initialDelayMillis], grows by [backoffFactor] and never exceeds
 * [timeoutMillis].
 */
internal class RetryingBillingOperation<Param, Result>(
    private val logger: Logger,
    private val maxAttempts: Int,
    private val initialDelayMillis: Long,
    private val timeoutMillis: Long,
    private val backoffFactor: Double,
    private val delegate: BillingOperation<Param, Result>,
) : BillingOperation<Param, Result> {

    override val name: String
        get() = delegate.name

    override suspend fun execute(param: Param): BillingOperationResult<Result> {
        var pause = initialDelayMillis
        var attempt = 1
        while (true) {
            val result = delegate.execute(param)
            if (attempt >= maxAttempts || result.outcome.code !in RETRIED_CODES) {
                return result
            }
            if (logger.i(LogLevel.DEBUG)) {
                logger.a(LogLevel.DEBUG, TAG, "$name: attempt $attempt gave ${result.outcome}, retrying in $pause ms")
            }
            delay(pause)
            pause = minOf((pause * backoffFactor).toLong(), timeoutMillis)
            attempt++
        }
    }

    private companion object {
        const val TAG = "PlusPayGoogleBilling"

        val RETRIED_CODES = setOf(
            BillingResponse.ResponseCode.SERVICE_DISCONNECTED,
            BillingResponse.ResponseCode.SERVICE_UNAVAILABLE,
            BillingResponse.ResponseCode.NETWORK_ERROR,
            BillingResponse.ResponseCode.ERROR,
        )
    }
}
