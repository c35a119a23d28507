package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result2

/**
 * One polled response type's rules: handleResponse says whether to poll again (retry), stop
 * (done) or fail; validateResponse checks the last response once polling has stopped.
 */
interface ResponseHandler<R> {
    fun handleResponse(response: R): Result2<PollingStep>

    fun validateResponse(response: R): Promise<PollResult>
}
