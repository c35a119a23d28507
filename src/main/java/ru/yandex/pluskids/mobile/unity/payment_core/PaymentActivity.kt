/*
 * Runs one payment transaction described by the launching intent, reports its outcome and closes.
 * When the "action" extra equals Action.PAYMENT_TRANSACTION, onCreate builds the shared
 * paymentTransaction from intent extras if none exists yet. It then starts it with the uid, token
 * and offer index extras, passing sendTransactionResult as the callback, which forwards the result
 * and finishes the activity.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

import ru.yandex.pluskids.mobile.unity.payment_core.base.PaymentTransaction

class PaymentActivity : androidx.appcompat.app.AppCompatActivity() {
    private var action: String? = null

    private fun createPaymentTransactionInstance() {
        log("PaymentActivity.createPaymentTransactionInstance: create")
        // Only the first call builds the instance, so later launches reuse it and ignore their own
        // configuration extras.
        if (paymentTransaction == null) {
            // Each required string extra throws NullPointerException when absent, while isTesting
            // defaults to false.
            val restTarget = intent.getStringExtra("restTarget")!!
            val paymentSDKToken = intent.getStringExtra("paymentSDKToken")!!
            val serviceName = intent.getStringExtra("serviceName")!!
            val subServiceName = intent.getStringExtra("subServiceName")!!
            val clientSource = intent.getStringExtra("clientSource:")!!
            val clientSubSource = intent.getStringExtra("clientSubSource")!!
            val storePublicKey = intent.getStringExtra("storePublicKey")!!
            val isTesting = intent.getBooleanExtra("isTesting", false)
            val deviceId = intent.getStringExtra("deviceId")!!
            paymentTransaction = PaymentTransaction(
                restTarget, paymentSDKToken,
                serviceName, subServiceName,
                clientSource, clientSubSource,
                storePublicKey, isTesting, deviceId
            )
            log("PaymentActivity.createPaymentTransactionInstance: new instance created")
        }
    }

    private fun sendTransactionResult(
        success: Boolean,
        error: String?
    ) {
        // The result is tagged with the action read in onCreate, and finishing closes the screen
        // once the transaction reports back.
        onPaymentActivityTransactionResult(success, action, error)
        finish()
    }

    private fun startPaymentTransaction() {
        createPaymentTransactionInstance()
        log("PaymentActivity.startPaymentTransaction run")
        // A missing uidValue arrives as -1 and a missing offerIndex as 0, but a missing token
        // throws.
        paymentTransaction!!.start(
            context!!,
            intent.getLongExtra("uidValue", -1),
            intent.getStringExtra("token")!!,
            intent.getIntExtra("offerIndex", 0),
            ::sendTransactionResult
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        action = intent.getStringExtra("action")
        log("PaymentActivity.onCreate. Action=$action. Process: ${getProcessName()}")
        lifecycleScope.launch {
            // The block starts once the activity is at least CREATED and is cancelled when it is
            // destroyed.
            this@PaymentActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                log("PaymentActivity.lifecycleScope.repeatOnLifecycle")
                if (action == Action.PAYMENT_TRANSACTION) {
                    startPaymentTransaction()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides close animation.
        overridePendingTransition(0, 0)
    }
}
