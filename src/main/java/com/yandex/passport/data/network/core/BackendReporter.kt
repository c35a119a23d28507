package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult
import okhttp3.Request

/**
 * Told of every backend reply, with the request it answers.
 */
internal interface BackendReporter {
    fun reportResult(request: Request, result: ApiResult<*, *>)
}
