package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.properties.AccountStateParams
import com.yandex.passport.internal.report.reporters.UpdatedPropertiesReporter

/**
 * Reports an update of the host's properties, limited to updates that change something: the same
 * params as the last reported ones are not reported again.
 */
class LimitedUpdatedPropertiesReportUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val reporter: UpdatedPropertiesReporter,
) : UseCase<AccountStateParams, Unit>(coroutineDispatchers.defaultDispatcher) {

    private var lastReported: AccountStateParams? = null

    override suspend fun run(params: AccountStateParams): Result<Unit> = runCatchingCancellable {
        synchronized(this) {
            if (params == lastReported) return@runCatchingCancellable
            lastReported = params
        }
        reporter.reportUpdated(params)
    }
}
