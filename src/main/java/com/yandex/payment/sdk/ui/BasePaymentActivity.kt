package com.yandex.payment.sdk.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.res.PaymentSheetImpl

/**
 * Base of the kit's screens: they are drawn in the style the session's sheet resolved
 * (PaymentSheetImpl.EXTRA_THEME), or in their own when it gave none.
 */
abstract class BasePaymentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = intent?.getIntExtra(PaymentSheetImpl.EXTRA_THEME, 0) ?: 0
        if (style != 0) {
            setTheme(style)
        }
        super.onCreate(savedInstanceState)
    }
}
