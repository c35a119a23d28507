package payment.web

import analytics.AnalyticsParams
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayInvoice
import org.json.JSONObject

/**
 * Creates the invoice of an offer at the subscription service: the offer's tariff and options, the
 * batch and position it was shown in, the purchase's origin and the caller's payload. A failed
 * call throws the pay core's exception of its kind.
 */
class CreateInvoiceInteractor(private val api: InvoiceApi) {

    suspend operator fun invoke(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        paymentMethodId: String? = null,
        externalCallerPayload: Map<String, String>,
        forceCreate: Boolean = false,
    ): PlusPayInvoice {
        val response = api.createInvoice(
            tariffId = offer.tariffOffer?.id,
            optionIds = offer.optionOffers.joinToString(",") { it.id }.ifEmpty { null },
            target = offer.meta.productTarget,
            offersBatchId = offer.meta.offersBatchId,
            offersPositionId = offer.positionId,
            paymentMethodId = paymentMethodId,
            origin = analyticsParams.origin,
            externalCallerPayload = JSONObject(externalCallerPayload).toString(),
            forceCreate = forceCreate,
        )
        return (response.unwrapWithRequestId().data as InvoiceDto).toInvoice()
    }
}
