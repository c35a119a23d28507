package com.yandex.passport.common.domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case whose step answers with a [Result]: failures the step expects come back as a failed
 * Result, while anything it throws still reaches the caller.
 */
abstract class UseCase<in P, R>(dispatcher: CoroutineDispatcher) : UseCase2<P, Result<R>>(dispatcher)
