/*
 * Writes debug logs under tag "pluskids", gated by a global flag that starts off.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

import android.util.Log

var isLogsEnabled = false

fun enableLogs(enable: Boolean) {
    isLogsEnabled = enable
}

fun log(msg: String) {
    if (isLogsEnabled) {
        Log.d("pluskids", msg)
    }
}
