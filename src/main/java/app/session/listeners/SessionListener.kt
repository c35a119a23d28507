/*
 * A session listener is a suspend function of scope and user state. Factory.of merges several
 * listeners into one that calls them in argument order.
 */
package app.session.listeners

import auth2.UserState
import kotlinx.coroutines.CoroutineScope

interface SessionListener : suspend (CoroutineScope, UserState) -> Unit {

    companion object Factory {
        fun of(vararg listeners: SessionListener): SessionListener {
            return object : SessionListener {
                override suspend fun invoke(scope: CoroutineScope, userState: UserState) {
                    // Each listener finishes before the next starts, and an exception stops the
                    // remaining ones.
                    listeners.forEach {
                        it(scope, userState)
                    }
                }
            }
        }
    }
}
