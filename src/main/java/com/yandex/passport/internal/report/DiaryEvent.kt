/*
 * Builds a tree of event paths rooted at "dear_diary", with fixed children for upload, database
 * errors, params and methods, plus classes that add a child named at runtime under params or
 * methods.
 */
package com.yandex.passport.internal.report

object DiaryEvent : EventPath(value = "dear_diary") {

    object UploadEvent : EventPath(DiaryEvent, "upload")

    object DatabaseErrorEvent : EventPath(DiaryEvent, "error_work_with_db")

    object ParamsEvent : EventPath(DiaryEvent, "params") {
        class ParamEvent(value: String) : EventPath(ParamsEvent, value) {
            inner class NestedParamEvent(value: String) : EventPath(this@ParamEvent, value)
        }
    }

    object MethodsEvent : EventPath(DiaryEvent, "methods") {
        class MethodEvent(value: String) : EventPath(MethodsEvent, value)
    }
}
