package selrelia

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import log.TaggedLogger
import viewmodel.putInstanceId

/**
 * Starts the purchase scenario activity with the arguments, the silent flag and the instance id
 * its component is registered under; reads back the ScenarioResult it finishes with (none:
 * NoResult).
 */
class ScenarioRequest(
    private val silent: Boolean,
    private val instanceId: String,
    private val logger: TaggedLogger,
) : ActivityResultContract<PaymentArguments, ScenarioResult>() {

    override fun createIntent(context: Context, input: PaymentArguments): Intent =
        Intent()
            .setClassName(context, SCENARIO_ACTIVITY)
            .putExtra(KEY_ARGUMENTS, input)
            .putExtra(KEY_SILENT, silent)
            .putInstanceId(instanceId)

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): ScenarioResult =
        intent?.getParcelableExtra<ScenarioResult>(KEY_RESULT) ?: ScenarioResult.NoResult

    companion object {
        // The scenario screen (feature/tarifficator/mobile/internal/ui), named by text.
        const val SCENARIO_ACTIVITY =
            "com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.ui.SelreliaScenarioActivity"
        const val KEY_ARGUMENTS = "selrelia.arguments"
        const val KEY_SILENT = "selrelia.silent"
        const val KEY_RESULT = "selrelia.result"
    }
}
