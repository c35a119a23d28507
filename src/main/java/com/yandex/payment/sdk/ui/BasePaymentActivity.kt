package com.yandex.payment.sdk.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.res.PaymentSheetImpl
import com.midalor.skazbuka.R

/**
 * Base of the kit's screens: they are drawn in the style the session's sheet resolved
 * (PaymentSheetImpl.EXTRA_THEME), or in their own when it gave none. A screen that answers the
 * host's cancel broadcast ([ACTION_CANCEL]) gives its receiver; it listens while it lives.
 */
abstract class BasePaymentActivity : AppCompatActivity() {

    /** The session the intent describes (SplashActivity prefetches with it). */
    internal val component: SessionComponent by lazy { SessionComponent(this) }

    open fun getCancelReceiver(): BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = intent?.getIntExtra(PaymentSheetImpl.EXTRA_THEME, 0) ?: 0
        if (style != 0) {
            setTheme(style)
        }
        super.onCreate(savedInstanceState)
        getCancelReceiver()?.let {
            ContextCompat.registerReceiver(this, it, IntentFilter(ACTION_CANCEL), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDestroy() {
        getCancelReceiver()?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /** Ends the session cancelled. */
    fun finishPayment() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        const val ACTION_CANCEL = "com.yandex.payment.sdk.ui.CANCEL"

        /** The width of a compact kit screen on a wide display: its own width, or the display's if narrower. */
        fun calculateWidth(resources: Resources): Int =
            minOf(resources.getDimensionPixelSize(R.dimen.paymentsdk_compact_width), resources.displayMetrics.widthPixels)
    }
}
