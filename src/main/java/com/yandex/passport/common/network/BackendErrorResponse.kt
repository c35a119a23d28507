package com.yandex.passport.common.network

/**
 * The error body of a backend reply: the error codes it lists, in the order given.
 */
interface BackendErrorResponse {
    val errors: List<String>
}
