package com.yandex.plus.pay.internal.model

/**
 * The success web page the service gives for a paid purchase: its url and how long (ms) the page
 * may take to send its start and loaded messages.
 */
data class PlusPayWebSuccessScreenConfiguration(
    val url: String,
    val startMessageTimeoutMillis: Long,
    val loadMessageTimeoutMillis: Long,
)
