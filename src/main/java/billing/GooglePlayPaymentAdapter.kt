package billing

import android.content.Context
import app.billing3.GoogleBillingFacade
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade

/**
 * Store payments through Google Play: [storePublicKey] is the key the billing facade
 * (app.billing3.GoogleBillingFacade) checks purchase signatures with.
 */
class GooglePlayPaymentAdapter(val storePublicKey: String) : InAppPaymentAdapter {
    override fun createFacade(context: Context, logger: Logger): PlusPayInAppPaymentFacade =
        GoogleBillingFacade(context, storePublicKey, logger)
}
