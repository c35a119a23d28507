/*
 * Maps an account ApiResult to a MasterToken built from the response token, or raises the backend
 * errors as exceptions.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.data.models.AccountResponse

fun ApiResult<*, *>.toAccount(): MasterToken {
    return when (this) {
        is ApiResult.ApiResultOk -> {
            // The success payload must be an AccountResponse; any other type fails the cast with
            // ClassCastException.
            MasterToken.create((this.response as AccountResponse).token)
        }

        is ApiResult.ApiResultError -> {
            errorResponse.errors.forEach {
                BackendError.throwError(it)
            }
            // An empty error list, or one where no throwError call throws, ends here in
            // IllegalStateException.
            error("Internal error: Can't throw exception for error list ${errorResponse.errors}")
        }
    }
}
