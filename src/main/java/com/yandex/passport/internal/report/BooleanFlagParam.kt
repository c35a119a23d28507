package com.yandex.passport.internal.report

/**
 * Whether the feature is enabled, as "true" or "false".
 */
class BooleanFlagParam(enabled: Boolean) : ReportParam {
    override val name: String = "enabled"
    override val value: String = enabled.toString()
}
