/*
 * Shows the splash layout and, on first creation only, runs a data prefetch on the IO dispatcher
 * alongside a fixed three-second delay. Once both finish, it starts the payment screen with this
 * activity's intent extras. That screen's result code and intent become this activity's result,
 * and the activity then finishes. A cancel broadcast cancels the SDK operation and ends the
 * payment.
 */
package com.yandex.payment.sdk.ui

import binding.SplashBinding
import loader.PaymentLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.money.PaymentActivityContract
import app.money.SplashResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SplashActivity : BasePaymentActivity() {

    /**
     * Cold flow, so the 3000 ms timer starts only when collected; it sets the minimum time the
     * splash stays visible.
     */
    private val splashState = flow {
        delay(3000L)
        emit(Unit)
    }

    private val resultLauncher = registerForActivityResult(PaymentActivityContract()) {
        finishWithResult(it)
    }

    private fun finishWithResult(result: SplashResult) {
        setResult(result.resultCode, result.intent)
        finish()
    }

    /**
     * The emit runs only after load returns, so this flow completes only when loading completes.
     */
    private fun createPrefetchFlow() = flow {

        withContext(Dispatchers.IO) {
            PaymentLoader(this@SplashActivity, component.config, component.eventReporter).load(
                component.paymentClient,
                component.appInfoProvider.getAppInfo(),
                component.preferences,
                component.eventReporter,
                component.eventSink
            )
        }

        emit(Unit)
    }

    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            component.sdk.cancelable.cancel()
            finishPayment()
        }
    }

    override fun getCancelReceiver(): BroadcastReceiver = cancelReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(SplashBinding.inflate(layoutInflater).root)

        // Skipped on recreation, so the payment screen is not launched twice.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // Wait until both the prefetch and the minimum splash delay have completed
                merge(createPrefetchFlow(), splashState).collect()
                resultLauncher.launch(intent.extras)
                // Passing 0 for both animations removes the transition animation.
                overridePendingTransition(0, 0)
            }
        }
    }

    companion object
}
