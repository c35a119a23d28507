package com.yandex.passport.internal.report

import android.net.Uri
import com.yandex.passport.common.url.UrlUtils

class UrlReportParam(url: UrlUtils) : ReportParam {
    /**
     * The Uri is first converted with UrlUtils.toUrl, then its value is reported.
     */
    constructor(uri: Uri) : this(UrlUtils.toUrl(uri))
    override val value: String = url.value
    override val name: String = "url"
}
