/*
 * Holds platform analytics parameters as a map that is always empty.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

class CommonAnalyticsPlatformParams {
    val parameters: Map<String, Any> = mapOf()
}
