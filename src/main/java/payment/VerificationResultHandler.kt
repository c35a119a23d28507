package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result2

/** One polled card verification answer's rule: poll again (retry), stop (done) or fail. */
interface VerificationResultHandler {
    fun handleStatus(response: VerificationResult): Result2<PollingStep>
}
