/*
 * Generic single-method callback that receives one result of type T on completion.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

interface PaymentCallback<T> {
    fun onComplete(result: T)
}
