package app.money

import android.content.Context
import android.content.Intent
import android.os.Bundle
import f.a_2

internal class PaymentActivityContract : a_2<Bundle?, SplashResult>() {

    override fun a(context: Context, input: Bundle?): Intent = buildIntent(context, input)

    fun buildIntent(context: Context, extras: Bundle?): Intent {
        // Extras must carry the target activity class under this key; null extras or a missing
        // class make the cast throw.
        val intent = extras?.getSerializable("com.yandex.payment.sdk.ui.network.extra.CLASS_NAME") as Class<*>

        return Intent(context, intent).apply {
            putExtras(extras)
        }
    }

    /**
     * Passes the result code and intent through unchanged.
     */
    override fun c(resultCode: Int, intent: Intent?): SplashResult =
        SplashResult(
            resultCode = resultCode,
            intent = intent
        )
}
