package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers used when the host hands in none: the library's default and IO pools.
 */
object DispatchersProviderFactory {
    fun create(): DispatchersProvider = object : DispatchersProvider {
        override val default: CoroutineDispatcher get() = Dispatchers.Default
        override val main: CoroutineDispatcher get() = Dispatchers.Main
        override fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
