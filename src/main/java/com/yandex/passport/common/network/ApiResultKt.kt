/*
 * Transforms the success value of an ApiResult; an error is rebuilt with the same error response
 * and transform is never called.
 */
package com.yandex.passport.common.network

fun <T, E : BackendErrorResponse, T2> ApiResult<T, E>.mapResult(transform: (T) -> T2): ApiResult<T2, E> {
    return when (this) {
        is ApiResult.ApiResultError -> ApiResult.ApiResultError(this.errorResponse)
        is ApiResult.ApiResultOk -> ApiResult.ApiResultOk(
            transform(this.response)
        )
    }
}
