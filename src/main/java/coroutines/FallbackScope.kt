package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scope for hosts that have no lifecycle of their own (an Activity that is not a LifecycleOwner):
 * lives as long as the process, on the main thread; one failed child does not cancel the others.
 */
object FallbackScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
