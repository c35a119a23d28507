package billing

import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import model.ConfigParams

/** Hands a store purchase's receipt to the subscription service (coroutine.GoogleReceiptVerifier sends through it). */
interface SubmitGateway {
    suspend fun submit(
        purchase: ConfigParams?,
        origin: String?,
        eventSessionId: String?,
        positionId: String?,
        batchPositionId: String?,
        externalCallerPayload: Map<String, String>?,
    ): PlusPaySubmitResult
}
