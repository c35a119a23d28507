package com.yandex.xplat.common

/**
 * Each option may be null; the empty companion allows extension functions.
 */
open class TaskOptions(
    val maxRetries: Int?,
    val retryPolicy: RetryPolicy?,
    val timeoutMillis: Long?,
    val delayPolicy: PropertiesKeys?
) {

    companion object
}
