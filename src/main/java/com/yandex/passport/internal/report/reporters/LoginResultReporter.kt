/*
 * Reports login outcomes. A failed backend response becomes LoginResultEvent.Failure, with request
 * id, error, reason and two values read from the request. A generic Result becomes one event, with
 * or without a throwable. isEnabled follows the login-result flag.
 */
package com.yandex.passport.internal.report.reporters

import Sk.x_2
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.ApiResult.ApiResultError
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.BackendUrlParam
import com.yandex.passport.internal.report.BackendUrlPathReportParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.LoginResultEvent
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.RequestIdParam
import com.yandex.passport.internal.report.ThrowableReportParam

internal class LoginResultReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean
        get() = feature.isLoginResultEnabled

    /**
     * runCatching turns any exception thrown while reading the response or request, or while
     * reporting, into a failed Result instead of passing it to the caller. Non-error results
     * return success and report nothing.
     */
    fun reportNetworkResult(
        result: ApiResult,
        request: x_2,
    ): Result<Unit> = runCatching {
        // Only error responses are reported
        if (result !is ApiResultError) {
            return@runCatching
        }

        result.errorResponse.description.let { error ->
            report(
                path = LoginResultEvent.Failure,
                reportParams = *arrayOf(
                    RequestIdParam(error.requestId ?: ""),
                    ErrorParam(error.error),
                    ReasonParam(error.description ?: ""),
                    BackendUrlParam(request.k().i()),
                    BackendUrlPathReportParam(request.k().d())
                )
            )
        }
    }

    /**
     * Exactly one branch runs, because a Result is either a success, reported with no parameters,
     * or a failure, reported with its exception attached.
     */
    fun reportResult(result: Result<*>, event: EventPath) {
        if (result.isSuccess) {
            report(event)
        }
        result.exceptionOrNull()?.let {
            report(event, ThrowableReportParam(it))
        }
    }
}
