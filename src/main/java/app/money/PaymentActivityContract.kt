/*
 * Launches an activity whose class travels inside the input extras, and wraps the returned code
 * and intent into a SplashResult.
 */
package app.money

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

internal class PaymentActivityContract : ActivityResultContract<Bundle?, SplashResult>() {

    override fun createIntent(context: Context, input: Bundle?): Intent = buildIntent(context, input)

    fun buildIntent(context: Context, extras: Bundle?): Intent {
        // The extras must carry a Class under this key; a null bundle or a missing key makes the
        // cast throw before any Intent is built.
        val intent = extras?.getSerializable("com.yandex.payment.sdk.ui.network.extra.CLASS_NAME") as Class<*>

        return Intent(context, intent).apply {
            putExtras(extras)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SplashResult =
        SplashResult(
            resultCode = resultCode,
            intent = intent
        )
}
