/*
 * Implements RequestSender by passing the config, receipt, signature, phone, email and options
 * unchanged to the submit gateway and returning its result.
 */
package coroutine

import billing.SubmitGateway
import model.ConfigParams

internal class GoogleReceiptVerifier(
    private val googleReceiptRepository: SubmitGateway,
) : RequestSender {

    override suspend fun sendRequest(
        config: ConfigParams?,
        receipt: String?,
        signature: String?,
        userPhone: String?,
        email: String?,
        options: Map<String, String>?
    ) = googleReceiptRepository.submit(
        config,
        receipt,
        signature,
        userPhone,
        email,
        options
    )
}
