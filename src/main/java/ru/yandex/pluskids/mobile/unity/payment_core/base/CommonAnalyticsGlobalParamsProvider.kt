/*
 * Supplies the global analytics parameters that carry the app session id.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

interface CommonAnalyticsGlobalParamsProvider {
    fun getGlobalParams(): CommonAnalyticsGlobalParams
}
