package com.yandex.passport.sloth.command

import com.yandex.passport.common.web.WebMethod
import com.yandex.passport.sloth.SlothRequest

/**
 * One call from the page: the method, the id its reply must carry, and the decoded [data].
 */
data class JsCommand<D>(
    val method: WebMethod,
    val requestId: String,
    val data: D,
) : SlothRequest
