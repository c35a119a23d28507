package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import android.os.Bundle
import com.yandex.payment.sdk.ui.BasePaymentActivity

/**
 * The kit's payment screen (SBP payments and method choice), opened by PaymentSheetImpl. The kit's
 * payment fragments are not in the build yet, so the screen closes at once as a cancelled session:
 * no DATA and no ERROR extra, which the contracts read as a cancel.
 */
class PaymentActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
