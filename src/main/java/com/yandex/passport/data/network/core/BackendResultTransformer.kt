/*
 * Turns an ApiResult into its plain response on success; on error it raises an exception built
 * from the backend error list instead of returning.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendError

internal class BackendResultTransformer() :
    ResultTransformer {

    override fun transform(method: Any?, result: ApiResult<*, *>): Any? {
        return when (result) {
            is ApiResult.ApiResultOk -> result.response
            is ApiResult.ApiResultError -> {
                result.errorResponse.errors.forEach {
                    BackendError.throwError(it)
                }
                // Reached only if the list is empty or no throwError call throws; error() then
                // throws IllegalStateException naming the list.
                error("Internal error: Can't throw exception for error list ${result.errorResponse.errors}")
            }
        }
    }
}
