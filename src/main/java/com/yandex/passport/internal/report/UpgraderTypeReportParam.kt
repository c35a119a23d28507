/*
 * Maps each upgrader type to a fixed snake_case string reported under "type"; the when must cover
 * every enum value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgraderType

internal class UpgraderTypeReportParam(type: UpgraderType) : ReportParam {
    override val value: String = when (type) {
        UpgraderType.CACHED -> "cached"
        UpgraderType.ACTUAL -> "actual"
        UpgraderType.RELEVANCE_CHECK -> "relevance_check"
    }
    override val name: String = "type"
}
