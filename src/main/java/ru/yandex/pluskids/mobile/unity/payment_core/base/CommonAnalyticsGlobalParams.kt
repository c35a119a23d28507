/*
 * Wraps the app session id as the only global analytics parameter.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

class CommonAnalyticsGlobalParams(
    appSessionId: String
) {
    val parameters: Map<String, Any> = mapOf(
        "appSessionId" to appSessionId
    )
}
