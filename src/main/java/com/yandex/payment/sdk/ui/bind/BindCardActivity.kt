package com.yandex.payment.sdk.ui.bind

import android.app.Activity
import android.os.Bundle
import com.yandex.payment.sdk.ui.BasePaymentActivity

/**
 * The kit's card screen (bind a card, verify it, pick a bound one), opened through
 * IntentFactory.createBindWithVerifyCardIntent. Its card input, app/cardbind/CardBindFragment, is
 * not in the build yet (it waits for LiveCardPresenter, CardView/CardViewFactory, PaymentButtonView,
 * NfcFragment, the kit PaymentApi's CardApi and AppComponent), so the screen closes at once as a
 * cancelled session (no DATA, no ERROR extra).
 */
class BindCardActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
