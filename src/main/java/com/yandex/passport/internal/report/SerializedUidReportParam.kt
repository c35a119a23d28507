/*
 * Reports a uid encoded by UidCodecs under the name "uid", the same name that UidReportParam uses.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

class SerializedUidReportParam(uid: Uid) : ReportParam {
    override val value: String = UidCodecs.encode(uid)
    override val name: String = "uid"
}
