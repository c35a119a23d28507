/*
 * Supplies coroutine dependencies for analytics: fetchAccount builds a single header map from
 * three sources, and refreshAccount hands session refresh straight to the analytics helper.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.common.value.StringValue
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.sloth.dependencies.CoroutineDependencies

internal class AnalyticsSlothDependencies(
    private val analyticsHelper: AnalyticsHelper,
    private val applicationDetailsProvider: CommonInfo,
    private val commonParamsProvider: NetworkReportParams,
    private val properties: Properties
) : CoroutineDependencies {
    override suspend fun fetchAccount(): Map<String, String> {
        val analyticsHeaders = analyticsHelper.fetchHeaders(
            applicationDetailsProvider.clientId,
            applicationDetailsProvider.clientVersion
        )
        // If two report params share a name, associate keeps the last value.
        val commonReport = commonParamsProvider.reportParams.associate { it.name to it.value }
        // A null or blank origin becomes an empty map, so no origin key is added.
        val originHeader = properties.origin?.takeIf { it.isNotBlank() }?.let { mapOf("origin" to it) }.orEmpty()

        // With Map plus, later maps win on duplicate keys: a common report param replaces an
        // analytics header of the same name, and origin replaces both.
        return analyticsHeaders + commonReport + originHeader
    }

    override suspend fun refreshAccount(): StringValue? {
        return analyticsHelper.refreshSession()
    }
}
