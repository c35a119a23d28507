package payment

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.f

internal class BindingVerification(
    val verificationId: String,
    val bindingId: String,
    val status: String?,
    val messageCode: String?
) {
    companion object VerificationFactory {
        val warningText = "warning"

        fun parse(item: T_2) =
            item.f { json ->
                val structure = json.f()

                // The two ids are non-null fields, while status and messageCode may be null, so
                // callers must handle their absence.
                BindingVerification(
                    verificationId = structure.G("verification_id"),
                    bindingId = structure.G("binding_id"),
                    status = structure.p("status"),
                    messageCode = structure.p("message_code")
                )
            }

    }
}
