/*
 * Requests the presale screen from the media billing API on the IO dispatcher. The request carries
 * the offer ids, the target, the session id and the current locale language. The unwrapped
 * response data is then mapped to a PlusPayPresale.
 */
package presale2

import app.locale.LocaleProvider
import app.locale.getLocaleLanguage
import app.pay.mapping.PresaleMapper
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.data.mb.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.model.PlusPayPresale
import errors.ErrorCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import log.TaggedLogger
import offer.dto.PresaleRequest

public class PresaleRepository(
    private val externalMediaBillingApi: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: TaggedLogger
) : PresaleSource {

    override suspend fun fetchPresaleOffers(offers: List<String>, target: String, eventSessionId: String): PlusPayPresale =
        withContext(ioDispatcher) {
            externalMediaBillingApi.fetchPresaleScreen(
                PresaleRequest(
                    userPlusOffers = offers,
                    target = target,
                    eventSessionId = eventSessionId,
                    language = localeProvider.getLocaleLanguage()
                )
            ).unwrapWithRequestId { requestId, error ->
                logger.error(ErrorCategory.PRESALE, "Failed to get presale", error, requestId)
            }
        }.let { PresaleMapper.toPresale(it.data) }
}
