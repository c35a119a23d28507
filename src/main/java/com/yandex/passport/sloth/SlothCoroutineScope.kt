/*
 * Provides a coroutine scope on the main dispatcher whose Job can be swapped per run. Every Job it
 * installs reports Cancelled when it completes.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SlothCoroutineScope(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val reporter: SlothReporter,
) : CoroutineScope, CloseableResource {

    private var _job: Job? = null

    /**
     * Creates and installs a root Job on first access if none has been set.
     */
    private val job: Job
        get() = _job ?: Job().also(::setJob)

    private fun setJob(newJob: Job?) {
        _job = newJob
        // invokeOnCompletion fires on normal completion as well as cancellation.
        newJob?.invokeOnCompletion {
            reporter.reportEvent(SlothReportEvent.Cancelled)
        }
    }

    fun resetJob(coroutineContext: CoroutineContext) {
        _job?.cancel()
        // The new Job is a child of the caller's Job, so it is cancelled when that Job is; a null
        // parent gives a root Job.
        setJob(Job(coroutineContext[Job]))
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatchers.main + job

    override fun close() {
        job.cancel()
    }
}
