package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.web.WebMethod
import com.yandex.passport.sloth.command.ExternalPerformer

/**
 * The host's performers for methods the session does not serve itself, one per method.
 */
class SlothPerformConfiguration(private val performers: Map<WebMethod, ExternalPerformer> = emptyMap()) {
    fun getPerformer(method: WebMethod): ExternalPerformer? = performers[method]
}
