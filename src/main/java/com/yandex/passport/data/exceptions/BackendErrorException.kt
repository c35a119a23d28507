package com.yandex.passport.data.exceptions

import com.yandex.passport.common.network.BackendError

/**
 * A backend reply that carried a known error code.
 */
class BackendErrorException(val backendError: BackendError) : Exception(backendError.code)
