/*
 * Counts as successful exactly when no Error is attached; subclasses may override isSuccessful.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

open class Result(val error: Error? = null) {

    open fun isSuccessful() = (error == null)

    class Error(val message: String?) {
        override fun toString(): String = "Error(message=$message)"
    }
}
