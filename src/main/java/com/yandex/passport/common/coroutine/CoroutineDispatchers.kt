package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the SDK runs its work on; [CoroutineDispatchers2] is the implementation.
 */
interface CoroutineDispatchers {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val io: CoroutineDispatcher
    val defaultDispatcher: CoroutineDispatcher
    val cached: CoroutineDispatcher
    val singleThread: CoroutineDispatcher
}
