package com.yandex.passport.data.network.core

import com.yandex.passport.data.models.DataEnvironment

/**
 * The SDK's backend host setting: the url in the system property [PROPERTY] (a backend the host
 * points the SDK at), else none, so that [BackendHostProvider] gives its default host.
 */
internal object BackendUrlDispatcher : BaseBackendUrlDispatcher {

    const val PROPERTY = "passport.backend.url"

    private fun configuredUrl(): String? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }

    override fun getHost(environment: DataEnvironment): String? =
        configuredUrl()?.substringAfter("://")?.substringBefore('/')

    override fun getUrl(environment: DataEnvironment, uid: Long?): String =
        configuredUrl() ?: "https://${BackendHostProvider(this).getHost(environment)}/"
}
