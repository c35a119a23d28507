/*
 * Wraps a network call's outcome as a payload or an error, each with an optional request id that
 * callers read through getRequestId.
 */
package com.yandex.plus.home.common.network

import failure.Failure as ResultError

public sealed class NetworkResponse<out T> {

    public abstract fun getRequestId(): String?

    public data class Success<out T>(val data: T, private val requestId: String?) : NetworkResponse<T>() {

        override fun getRequestId(): String? = requestId
    }

    /**
     * Typed as NetworkResponse<Nothing>, so a Failure fits any NetworkResponse<T> through the
     * covariant out parameter.
     */
    public data class Failure(val resultError: ResultError, private val requestId: String?) :
        NetworkResponse<Nothing>() {

        override fun getRequestId(): String? = requestId
    }
}
