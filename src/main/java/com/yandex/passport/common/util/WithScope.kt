package com.yandex.passport.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs [block] in a scope of its own: it returns once everything the block started is done, and a
 * failure of any of it fails the call.
 */
suspend fun <T> withScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
