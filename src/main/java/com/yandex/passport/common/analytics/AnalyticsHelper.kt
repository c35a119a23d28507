package com.yandex.passport.common.analytics

import android.content.Context

/**
 * The SDK's analytics setup as the host configured it (its analytics key, whether the SDK
 * activates the analytics SDK itself) and the device's analytics ids.
 */
class AnalyticsHelper(
    private val context: Context,
    private val identifiersProvider: IdentifiersProvider,
    private val selectMetricaApiKey: String?,
    private val isMetricaActivationEnabled: Boolean,
) {
    suspend fun getDeviceId(): String? = identifiersProvider.getDeviceId()
    /** The calling application's name and version as the form fields the legacy backend calls carry (absent ones left out). */
    fun getAnalyticsParams(name: String?, version: String?): Map<String, String> = listOfNotNull(name?.let { "app_id" to it }, version?.let { "app_version" to it }).toMap()
}
