/*
 * Maps each upgrader source to a fixed lowercase string reported under "source"; because the when
 * is exhaustive, a new enum value needs its own branch here.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgraderSource

internal class UpgraderSourceReportParam(source: UpgraderSource) : ReportParam {
    override val value: String = when (source) {
        UpgraderSource.REGULAR -> "regular"
        UpgraderSource.RELEVANCE -> "relevance"
        UpgraderSource.REQUEST -> "request"
    }
    override val name: String = "source"
}
