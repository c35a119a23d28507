/*
 * Loads the wallet, treats it as the family availability and maps it into the web invite result;
 * every failure except a plain cancellation is logged under the family category and converted with
 * toPlusPayException.
 */
package family.invite

import api.services.WalletApi
import app.pay.mapping.FamilyInviteResultMapper
import app.pay.toPlusPayException
import logging.ErrorCategory
import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult
import family.FamilyAvailability
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger

internal class WebFamilyInviteInteractor(
    private val webInviteToFamilyRepository: WalletApi,
    private val logger: TaggedLogger,
) : InviteUseCase {

    /**
     * Built once per interactor and used only on the success path, since every catch branch throws
     * before the let runs.
     */
    private val converter = FamilyInviteResultMapper()

    override suspend fun invite(): PlusPayWebFamilyInviteResult {
        return try {
            // If the wallet is not a FamilyAvailability, the ClassCastException falls to the
            // Throwable branch and is logged and converted like any other error.
            webInviteToFamilyRepository.loadWallet() as FamilyAvailability
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported as a failure, not passed on as a cancellation
            logger.errorWithRequestId(ErrorCategory.FAMILY, throwable = e)
            throw e.toPlusPayException()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.errorWithRequestId(ErrorCategory.FAMILY, throwable = e)
            throw e.toPlusPayException()
        }.let { converter.toResult(it) }
    }
}
