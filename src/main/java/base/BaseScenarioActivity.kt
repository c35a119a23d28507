package base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import selrelia.PaymentArguments
import selrelia.ScenarioRequest
import selrelia.ScenarioResult

/**
 * Base of the purchase scenario screens: reads the scenario's arguments from the intent that
 * ScenarioRequest built and hands the scenario's result back to it. Restored from saved state
 * (the process was gone), the scenario that started it no longer waits, so the screen closes at
 * once without a result ([isRecreating]).
 */
abstract class BaseScenarioActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    protected var isRecreating = false
        private set

    @Suppress("DEPRECATION")
    protected val paymentArguments: PaymentArguments by lazy {
        requireNotNull(intent.getParcelableExtra(ScenarioRequest.KEY_ARGUMENTS)) { "no scenario arguments" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isRecreating = savedInstanceState != null
        super.onCreate(savedInstanceState)
        if (isRecreating) {
            finish()
        }
    }

    protected fun setScenarioResult(result: ScenarioResult) {
        setResult(RESULT_OK, Intent().putExtra(ScenarioRequest.KEY_RESULT, result))
    }
}
