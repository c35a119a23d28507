/*
 * Implements CoroutineDispatchers by mapping main, immediate main, IO and default to the standard
 * kotlinx Dispatchers. It adds two executor-backed dispatchers created per instance: an unbounded
 * cached pool, and a single thread that runs tasks one at a time.
 */
package com.yandex.passport.common.coroutine

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

class CoroutineDispatchers2 : CoroutineDispatchers {
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val mainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate

    override val io: CoroutineDispatcher = Dispatchers.IO
    override val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    override val cached = Executors.newCachedThreadPool().asCoroutineDispatcher()
    override val singleThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
