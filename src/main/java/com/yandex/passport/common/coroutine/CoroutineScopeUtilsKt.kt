/*
 * Builds a scope whose SupervisorJob is a child of this scope's Job, so one failing child doesn't
 * cancel its siblings.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun CoroutineScope.withSupervisorJob() = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
