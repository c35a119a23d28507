package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult
import okhttp3.Response

/**
 * Turns an HTTP response into a success or error result.
 */
internal interface ResponseTransformer {
    fun transform(response: Response): ApiResult<*, *>
}
