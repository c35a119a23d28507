package com.yandex.passport.internal.report

/**
 * A string that may be missing (a track id, a uid, a language...), under the fixed key "value";
 * null is sent as "null".
 */
class OptionalStringParameter(value: String?) : ReportParam {
    override val name: String = "value"
    override val value: String = value.toString()
}
