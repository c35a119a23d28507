/*
 * Turns a bouncer result into a short label for a report parameter named result; only the error
 * label carries detail, its code and message.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerResult

internal class BouncerResultParam(result: BouncerResult) : ReportParam {
    override val name: String = "result"
    /**
     * The when has no else branch, so a new result subtype stops this from compiling until it gets
     * a label; for example an error with code 5 and message x gives Error(5, x).
     */
    override val value: String = when (result) {
        is BouncerResult.CancelledResult -> "Cancelled"
        is BouncerResult.ForbiddenResult -> "Forbidden"
        is BouncerResult.PendingResult -> "Pending"
        is BouncerResult.ErrorResult -> "Error(${result.code}, ${result.message})"
        is BouncerResult.ExceptionResult -> "Exception"
        is BouncerResult.SuccessResult -> "Success"
        is BouncerResult.OpenUrlResult -> "OpenUrl"
    }
}
