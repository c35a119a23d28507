package collections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Suspends until the flow gives its first value and returns it. */
suspend fun <T> Flow<T>.await(): T = first()
