package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the pay core runs its work on; the host may hand in its own.
 */
interface DispatchersProvider {
    /** For background work that is not I/O (benchmark reports and the like). */
    val default: CoroutineDispatcher

    /** The main thread (pay UI state). */
    val main: CoroutineDispatcher

    /** For network and disk work (the payment kit's flows). */
    fun ioDispatcher(): CoroutineDispatcher
}
