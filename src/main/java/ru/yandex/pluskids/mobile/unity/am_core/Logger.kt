package ru.yandex.pluskids.mobile.unity.am_core

import android.util.Log

/**
 * One flag for the whole process; off until enableLogs(true).
 */
private var isLogsEnabled: Boolean = false

/**
 * Включение/выключение логгирования
 * По умолчанию логгирование выключено
 * @param enable true - включить, false - выключить
 */
fun enableLogs(enable: Boolean) {
    isLogsEnabled = enable
}

/**
 * Логгирование в logcat, если включено соответствующей настройкой
 * @param msg сообщение для логгирования
 */
fun log(msg: String) {
    if (isLogsEnabled) {
        // All messages share one tag.
        Log.d("pluskids", msg)
    }
}
