/*
 * Applies updated properties to the account state and then runs the limited report of the update,
 * both through CoroutineHelper.runCatchingBlocking. A failure in either step is logged and
 * reported with the params, and the failed Result is returned unchanged.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.AccountStateHolder
import com.yandex.passport.internal.report.reporters.UpdatedPropertiesReporter
import com.yandex.passport.internal.usecase.LimitedUpdatedPropertiesReportUseCase

class UpdatePropertiesPerformer(
    private val propertyUpdater: AccountStateHolder,
    private val limitedUpdatedPropertiesReportUseCase: LimitedUpdatedPropertiesReportUseCase,
    private val reporter: UpdatedPropertiesReporter,
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Any?> {
        method as ApiMethod.UpdatePropertiesMethod
        return updateProperties(method)
    }

    fun updateProperties(method: ApiMethod.UpdatePropertiesMethod): Result<Unit> {
        return CoroutineHelper.runCatchingBlocking {
            // If the state update throws, the report step below does not run.
            propertyUpdater.update(method.params)
            limitedUpdatedPropertiesReportUseCase.execute(method.params)
            Unit
        }.also {
            it.onFailure {
                Logger.log("onFailure $it")
                reporter.reportError(it, method.params)
            }
        }
    }
}
