package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult

/**
 * Turns the result of a request made with params [method] into its value, or throws for an error.
 */
internal interface ResultTransformer {
    fun transform(method: Any?, result: ApiResult<*, *>): Any?
}
