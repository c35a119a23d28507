/*
 * Fetches a composite upsale for an offer by delegating to an OffersSource and casting the result.
 * Coroutine cancellation and SdkException pass through unchanged; any other failure is logged and
 * wrapped.
 */
package plus.pay.offers

import app.error.SdkException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger
import upsale.CompositeUpsaleProvider
import tags.LogTags

class UpsaleFetcher(
    private val compositeUpsaleInteractor: OffersSource,
    private val logger: TaggedLogger,
) : CompositeUpsaleProvider {

    override suspend fun fetchCompositeUpsale(offer: PlusPayDorsaRen.Offer): PlusPayCompositeUpsale {
        return try {
            // If loadOffers returns another type, the cast throws ClassCastException, which the
            // catch logs and wraps as PlusPayUnexpectedException.
            compositeUpsaleInteractor.loadOffers(offer) as PlusPayCompositeUpsale
        } catch (e: Throwable) {
            // Timeouts are handled like other failures; any other cancellation propagates
            if (e is CancellationException && e !is TimeoutCancellationException) {
                throw e
            }
            // SdkException is rethrown without logging, so callers keep the original type.
            if (e is SdkException) {
                throw e
            } else {
                logger.error(LogTags.COMPOSITE_UPSALE.tag(), "Unexpected error", e)
                throw PlusPayUnexpectedException(e)
            }
        }
    }
}
