package com.yandex.passport.internal.report

/**
 * A yes/no fact of the event (a cookie came, the token was stored...), as "true" or "false".
 */
class FlagParam(flag: Boolean) : ReportParam {
    override val name: String = "flag"
    override val value: String = flag.toString()
}
