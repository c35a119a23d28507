package com.yandex.passport.internal.report

/**
 * A string the push event is about (a token hash, a platform, a push type), under the fixed key
 * "argument"; null is sent as "null".
 */
class StringArgument(argument: String?) : ReportParam {
    override val name: String = "argument"
    override val value: String = argument.toString()
}
