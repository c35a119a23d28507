/*
 * Encodes each uid with UidCodecs and reports the encoded list, rendered by formatList, as
 * "members_to_logout".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

internal class MembersToLogoutReportParam(ids: List<Uid>) : ReportParam {
    override val value: String = formatList(ids.map {
        UidCodecs.encode(it)
    })
    override val name: String = "members_to_logout"
}
