package billing

import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitDto
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import model.ConfigParams

/**
 * Submits a Google Play receipt (the purchase's data and signature) to the subscription service's
 * api/v14/mobile/subscriptions/google-play/submit-receipt; the service answers with the invoice it
 * opened and whether it took the receipt. A failed call is thrown (app.pay.unwrapWithRequestId).
 * The pay core builds it until it gives billing.MediaBillingSubmitter (the same submit) the
 * diagnostics that one reports to (an analytics4.TagLogger).
 */
internal class GooglePlayReceiptGateway(private val api: ExternalMediaBillingApi) : SubmitGateway {

    override suspend fun submit(
        purchase: ConfigParams?,
        origin: String?,
        eventSessionId: String?,
        positionId: String?,
        batchPositionId: String?,
        externalCallerPayload: Map<String, String>?,
    ): PlusPaySubmitResult {
        val receipt = requireNotNull(purchase) { "No purchase to submit" }
        val request = PlusPaySubmitRequest(
            dataSignature = receipt.signature,
            origin = origin.orEmpty(),
            purchaseData = receipt.purchaseData,
            eventSessionId = eventSessionId.orEmpty(),
            batchPositionId = batchPositionId,
            positionId = positionId.orEmpty(),
            externalCallerPayload = Json.encodeToString(
                JsonObject.serializer(),
                JsonObject(externalCallerPayload.orEmpty().mapValues { JsonPrimitive(it.value) }),
            ),
        )
        val answer = api.submitGoogleReceipt(request).unwrapWithRequestId().data as PlusPaySubmitDto
        return PlusPaySubmitResult(
            invoiceId = answer.invoiceId.orEmpty(),
            status = PlusPaySubmitResult.Status.valueOf(answer.status.name),
        )
    }
}
