package app.dispatch

import kotlinx.coroutines.c_2
import zk.A0_2

/**
 * Base class of the dispatchers that are backed by an Android handler.
 */
sealed class AndroidDispatcher : A0_2(), c_2 {
    /**
     * Every subclass must supply this, typed as an AndroidDispatcher.
     */
    public abstract val immediate: AndroidDispatcher
}
