/*
 * Supplies platform analytics parameters, kept apart from the global session parameters.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

interface CommonAnalyticsPlatformParamsProvider {
    fun getPlatformParams(): CommonAnalyticsPlatformParams
}
