package com.yandex.payment.sdk.ui.bind

import android.app.Activity
import android.os.Bundle
import com.yandex.payment.sdk.ui.BasePaymentActivity

/**
 * The kit's card screen (bind a card, verify it, pick a bound one), opened through
 * IntentFactory.createBindWithVerifyCardIntent. The card-bind fragment is not in the build yet, so
 * the screen closes at once as a cancelled session (no DATA, no ERROR extra).
 */
class BindCardActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
