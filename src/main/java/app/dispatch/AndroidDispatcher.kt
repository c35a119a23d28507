package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class of the dispatchers that are backed by an Android handler.
 */
@OptIn(InternalCoroutinesApi::class)
sealed class AndroidDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Every subclass must supply this, typed as an AndroidDispatcher.
     */
    public abstract override val immediate: AndroidDispatcher
}
