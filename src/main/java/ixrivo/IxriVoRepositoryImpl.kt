/*
 * Loads counter offers from the media billing API and maps the response data into PlusPayIxriVo.
 * The request carries offer ids, product target, session id, reason, and the language taken from
 * the locale provider. Failures are logged under the COUNTER_OFFERS category with their request
 * id.
 */
package ixrivo

import app.locale.LocaleProvider
import app.locale.getLocaleLanguage
import app.pay.unwrapWithRequestId
import app.pay.mapping.IxriVoMapper
import com.yandex.plus.pay.data.mb.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import logging.ErrorCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import log.TaggedLogger
import offer.dto.IxriVoRequest

internal class IxriVoRepositoryImpl(
    private val externalMediaBillingApi: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: TaggedLogger,
) : IxriVoRepository {

    override suspend fun fetchIxriVo(
        offerIds: List<String>,
        productTarget: String,
        sessionId: String,
        reason: String,
    ): PlusPayIxriVo {
        // The request and the unwrapping run on ioDispatcher, and execution then returns to the
        // caller's context.
        val networkResponse = withContext(ioDispatcher) {
            externalMediaBillingApi.fetchCounterOffer(
                IxriVoRequest(
                    offerIds = offerIds,
                    productTarget = productTarget,
                    sessionId = sessionId,
                    language = getLocaleLanguage(localeProvider),
                    reason = reason,
                ),
            ) unwrapWithRequestId { requestId, e ->
                logger.error(ErrorCategory.COUNTER_OFFERS, "Failed to get counter offers", e, requestId)
            }
        }

        // Mapping runs after withContext returns, so it executes on the caller's dispatcher rather
        // than on ioDispatcher.
        return IxriVoMapper.toIxriVo(networkResponse.data)
    }
}
