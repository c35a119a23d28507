package com.yandex.passport.internal.report

import android.net.Uri
import com.yandex.passport.common.url.UrlUtils

class UrlReportParam(url: String) : ReportParam {
    /**
     * The Uri is first converted with UrlUtils.from, then its url string is reported.
     */
    constructor(uri: Uri) : this(UrlUtils.from(uri))
    override val value: String = url
    override val name: String = "url"
}
