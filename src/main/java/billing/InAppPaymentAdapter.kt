package billing

import android.content.Context
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade

/** The store (in-app) payments the host hands the pay core through SdkBuilder.setInAppPaymentAdapter. */
interface InAppPaymentAdapter {
    /** The facade the pay core buys the store's products through. */
    fun createFacade(context: Context, logger: Logger): PlusPayInAppPaymentFacade
}
