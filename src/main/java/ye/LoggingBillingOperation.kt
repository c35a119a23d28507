/*
 * Wraps a BillingOperation so that each call is logged under one tag: the result at debug, or the
 * thrown failure at error, which is then rethrown unchanged.
 */
package ye

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger

/** Runs [delegate] and logs its name with the result it gave (or the failure it threw). */
internal class LoggingBillingOperation<Param, Result>(
    private val logger: Logger,
    private val delegate: BillingOperation<Param, Result>,
) : BillingOperation<Param, Result> {

    override val name: String
        get() = delegate.name

    /**
     * Each message is built only when logger.i reports its level enabled. A CancellationException
     * is also caught here, logged and rethrown, so cancellation still propagates.
     */
    override suspend fun execute(param: Param): BillingOperationResult<Result> {
        val result = try {
            delegate.execute(param)
        } catch (e: Throwable) {
            if (logger.i(LogLevel.ERROR)) {
                logger.f(LogLevel.ERROR, TAG, "$name failed", e)
            }
            throw e
        }
        if (logger.i(LogLevel.DEBUG)) {
            logger.a(LogLevel.DEBUG, TAG, "$name = $result")
        }
        return result
    }

    private companion object {
        const val TAG = "PlusPayGoogleBilling"
    }
}
