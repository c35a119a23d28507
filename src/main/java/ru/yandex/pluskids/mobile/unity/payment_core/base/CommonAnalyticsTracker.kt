/*
 * Records an analytics event by name with its key-value parameters.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

interface CommonAnalyticsTracker {
    fun trackEvent(event: String, parameters: Map<String, Any>)
}
