/*
 * Either a successful value, which may be null, or a StorageException error, each with a readable
 * toString.
 */
package com.yandex.xplat.common

sealed class Result {
    data class Value(val value: Any?) : Result() {
        override fun toString(): String {
            return "Value[$value]"
        }
    }

    class Error(val error: StorageException) : Result() {
        override fun toString(): String {
            return "Error[${error.message}]"
        }
    }
}
