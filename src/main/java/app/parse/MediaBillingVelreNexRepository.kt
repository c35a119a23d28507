/*
 * Fetches closing offers for a set of offer ids from the external media billing API and turns the
 * response into a PlusPayVelreNex. parseOffers builds a request that also carries the current
 * locale language, then calls the API and unwraps the result on the IO dispatcher. logFailure is
 * passed to unwrapWithRequestId as its failure callback, so failures can be logged with the
 * request id. The response data is mapped by VelreNexMapper only after leaving the IO context.
 */
package app.parse

import app.error.SdkException
import app.pay.unwrapWithRequestId
import app.pay.mapping.VelreNexMapper
import app.locale.LocaleProvider
import app.locale.getLocaleLanguage
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.data.mb.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.model.PlusPayVelreNex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import log.TaggedLogger
import offer.dto.VelreNexRequest
import analytics3.ErrorCategory

public class MediaBillingVelreNexRepository(
    private val externalMediaBillingApi: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: TaggedLogger
) : OffersParser {

    @Throws(PlusPayParseException::class)
    override suspend fun parseOffers(
        offerIds: List<String>,
        productTarget: String,
        publicSdkSessionUuid: String
    ): PlusPayVelreNex {

        // The request, the network call and the unwrapping all run on ioDispatcher, while the
        // mapping below runs on the caller's dispatcher.
        val response = withContext(ioDispatcher) {
            VelreNexRequest(
                offerIds,
                productTarget,
                publicSdkSessionUuid,
                localeProvider.getLocaleLanguage()
            )
                .let { request ->
                    externalMediaBillingApi.fetchVelreNex(request)
                }
                .unwrapWithRequestId(::logFailure)
        }

        return response
            .data
            .let(VelreNexMapper::toVelreNex)
    }

    /**
     * Its shape, a nullable request id plus an SdkException, matches the callback that
     * unwrapWithRequestId is given by reference, so a failure may be logged with no request id.
     */
    private fun logFailure(
        requestId: String?,
        failure: SdkException
    ) {
        logger.error(
            ErrorCategory.CLOSING_OFFER,
            "Failed to get closing offer",
            failure,
            requestId
        )
    }
}
