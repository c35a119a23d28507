/*
 * Finishes during creation, so launching it shows no screen of its own.
 */
package com.yandex.plus.paymentsdk.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PlusSbpRedirectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
