/*
 * Wraps the invite use case so callers see only its result, an SdkException, a coroutine
 * cancellation or a PlusPayUnexpectedException; every other failure, timeouts included, is logged
 * with a request id before being wrapped.
 */
package family.invite

import app.error.SdkException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult
import logging.LogTags
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger

internal class FamilyInviteFacade(
    private val interactor: InviteUseCase,
    private val logger: TaggedLogger,
) : FamilyInviteApi {

    override suspend fun invite(): PlusPayWebFamilyInviteResult {
        return try {
            interactor.invite()
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported as a failure, not passed on as a cancellation
            logger.errorWithRequestId(LogTags.UNEXPECTED.category(), "Unexpected error", e)
            throw PlusPayUnexpectedException(e)
        } catch (e: CancellationException) {
            // This catch must stay below the timeout one, because TimeoutCancellationException is
            // a CancellationException and would otherwise slip through unlogged; rethrowing keeps
            // coroutine cancellation working.
            throw e
        } catch (e: SdkException) {
            throw e
        } catch (e: Throwable) {
            logger.errorWithRequestId(LogTags.UNEXPECTED.category(), "Unexpected error", e)
            throw PlusPayUnexpectedException(e)
        }
    }
}
