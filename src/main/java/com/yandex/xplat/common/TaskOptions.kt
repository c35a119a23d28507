package com.yandex.xplat.common

/**
 * Each option may be null; the empty companion allows extension functions. maxRetries counts the
 * runs after the first, timeoutMillis bounds the whole task from its start, and cancellation lets
 * the owner stop further runs.
 */
open class TaskOptions(
    val maxRetries: Int?,
    val retryPolicy: RetryPolicy?,
    val timeoutMillis: Long?,
    val cancellation: PendingCall?
) {

    companion object
}
