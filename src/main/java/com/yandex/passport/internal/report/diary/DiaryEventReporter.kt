/*
 * Turns diary database failures, method calls, method parameters and upload outcomes into
 * analytics events. Each method pairs one DiaryEvent with its parameters and hands them to the
 * report method inherited from BaseReporter, which is backed by the supplied EventReporter.
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.internal.report.CountParam
import com.yandex.passport.internal.report.DiaryEvent
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.MethodParam
import com.yandex.passport.internal.report.ParamNameParam
import com.yandex.passport.internal.report.ParamValue
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.reporters.BaseReporter

class DiaryEventReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    fun reportThrowable(throwable: Throwable, method: ReportedMethod) {
        // The failing operation is identified only by its methodName, sent as the From parameter.
        report(DiaryEvent.DatabaseErrorEvent, ThrowableReportParam(throwable), FromParam(method.methodName))
    }

    fun reportMethodCall(methodName: String, number: Int) {
        report(DiaryEvent.MethodsEvent.MethodEvent(methodName), MethodParam(methodName), CountParam(number))
    }

    fun reportMethodParam(
        paramName: String,
        paramValue: String,
        methodName: String,
        num: Int
    ) {
        // The event name nests the parameter value under the parameter name, so each distinct name
        // and value pair produces its own event, while both are also attached as plain parameters.
        report(DiaryEvent.ParamsEvent.ParamEvent(paramName).NestedParamEvent(paramValue), MethodParam(methodName), ParamNameParam(paramName), ParamValue(paramValue), CountParam(num))
    }

    fun reportErrorCode(errorCode: Int) {
        // The upload error code travels in a CountParam instead of a dedicated parameter type.
        report(DiaryEvent.UploadEvent, CountParam(errorCode))
    }

}
