/*
 * Maps collect-contacts params to a request, sends it through CardApi.saveCard, and maps the
 * ContactsResponse back to a result. One mapper per instance handles both directions. Any failure,
 * except a non-timeout cancellation, is logged under the contacts category and rethrown after
 * toPlusPayException converts it.
 */
package plus.pay.contacts

import api.services.CardApi
import app.pay.mapping.WebCollectContactsMapper
import app.pay.toPlusPayException
import logging.ErrorCategory
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsParams
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsResult
import contacts.ContactsResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger

internal class CollectContactsInteractorImpl(
    private val collectContactsRepository: CardApi,
    private val logger: TaggedLogger,
) : CollectContactsInteractor {

    private val mapper = WebCollectContactsMapper()

    override suspend fun collectContacts(
        params: PlusPayWebCollectContactsParams,
    ): PlusPayWebCollectContactsResult {
        // A timeout counts as a failure; any other cancellation propagates.
        val result = try {
            val request = mapper.map(params)
            // The cast sits inside the try, so a response of another type fails with
            // ClassCastException and takes the logged error path.
            Result.success(collectContactsRepository.saveCard(request) as ContactsResponse)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            logger.error(tag = ErrorCategory.CONTACTS, error = error)
            throw error.toPlusPayException()
        }
        return mapper.mapResult(result.getOrThrow())
    }
}
