/*
 * Describes a POST to v2/check_verification with a JSON-encoded body that carries the verification
 * ID under verification_id.
 */
package payment

import com.yandex.xplat.common.BaseRequest
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.RequestEncoding

class VerificationCheckRequest(
    private val verificationID: String
) : BaseRequest() {

    override fun path() = "v2/check_verification"

    override fun method() = HttpMethod.post

    /**
     * The ID is the only parameter sent.
     */
    override fun params(): JsonObject = JsonObject()
        .putString("verification_id", verificationID)

    override fun encoding(): RequestEncoding = JsonRequestEncoding()
}
