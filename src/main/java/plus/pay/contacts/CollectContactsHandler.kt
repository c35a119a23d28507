/*
 * Passes a collect-contacts request to the interactor and returns its result unchanged on success.
 * On failure, an SdkException is rethrown as is. Every other non-cancellation throwable, including
 * a timeout, is logged and wrapped in PlusPayUnexpectedException.
 */
package plus.pay.contacts

import app.error.SdkException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsParams
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger
import tags.LogTags

internal class CollectContactsHandler(
    private val collectContactsInteractor: CollectContactsInteractor,
    private val logger: TaggedLogger,
) : CollectContactsBridge {
    override suspend fun collectContacts(
        params: PlusPayWebCollectContactsParams,
    ): PlusPayWebCollectContactsResult {
        // A timeout counts as a failure; any other cancellation propagates.
        val error = try {
            return collectContactsInteractor.collectContacts(params)
        } catch (e: TimeoutCancellationException) {
            e
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            e
        }
        // SdkException errors leave without logging; only the remaining errors reach the log and
        // the wrapper below.
        if (error is SdkException) {
            throw error
        }
        logger.error(tag = LogTags.COLLECT_CONTACTS.handler, message = "Unexpected error", error = error)
        throw PlusPayUnexpectedException(error)
    }
}
