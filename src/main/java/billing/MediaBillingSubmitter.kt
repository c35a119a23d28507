/*
 * Submits a purchase receipt to the media billing API and maps the response to a
 * PlusPaySubmitResult. Only some outcomes are logged to diagnostics, and the result is always
 * returned unchanged. Request fields come partly from the config credentials and partly from the
 * call arguments, and the opaque options are sent as a JSON-encoded string.
 */
package billing

import analytics4.TagLogger
import app.pay.mapping.SubmitResultMapper
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitDto
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitRequest as SubmitRequest
import model.ConfigParams
import java.util.Locale

class MediaBillingSubmitter(
    private val externalMediaBillingApi: ExternalMediaBillingApi,
    private val subscriptionsDiagnostic: TagLogger,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher
) : SubmitGateway {

    /**
     * The mapper is created on the first submit and reused after that.
     */
    private val client by lazy { SubmitResultMapper() }

    override suspend fun submit(
        credentials: ConfigParams,
        orderId: String,
        productId: String,
        data: String,
        signature: String,
        opaqueOptions: Map<String, String>
    ): PlusPaySubmitResult {
        val requestBody = SubmitRequest(
            dataSignature = credentials.signature,
            origin = orderId,
            purchaseData = credentials.purchaseData,
            eventSessionId = productId,
            positionId = data,
            batchPositionId = signature,
            externalCallerPayload = json.encodeToString(opaqueOptions),
        )
        // Only the network call runs on ioDispatcher, while mapping and logging continue in the
        // caller's context.
        val response = withContext(ioDispatcher) {
            externalMediaBillingApi.submitGoogleReceipt(requestBody).unwrapWithRequestId()
        }
        val requestId = response.requestId
        // The cast throws ClassCastException if the unwrapped data is not a PlusPaySubmitDto.
        val result = client.map(response.data as PlusPaySubmitDto)
        // Each outcome is reported to diagnostics before being returned
        return when (result.status) {
            PlusPaySubmitResult.Status.SUCCESS -> {
                // A success with a blank invoice id is logged with the request id and the first
                // product id, which is null if productIds is empty. A success that has an invoice
                // id is returned without any logging.
                if (result.invoiceId.isBlank()) {
                    subscriptionsDiagnostic.logMessage(
                        requestId,
                        credentials.productIds.firstOrNull(),
                        null
                    )
                }
                result
            }
            PlusPaySubmitResult.Status.FAIL -> {
                // A blank invoice id is logged as null rather than as an empty string.
                subscriptionsDiagnostic.logWarning(
                    requestId,
                    null,
                    if (result.invoiceId.isBlank()) null else result.invoiceId
                )
                result
            }
            PlusPaySubmitResult.Status.UNKNOWN -> {
                // The status name is lower-cased with Locale.ROOT, so UNKNOWN is always logged as
                // unknown whatever the default locale is.
                subscriptionsDiagnostic.logEvent(
                    requestId,
                    null,
                    credentials.productIds.firstOrNull(),
                    result.status.name.lowercase(Locale.ROOT)
                )
                result
            }
        }
    }
}
