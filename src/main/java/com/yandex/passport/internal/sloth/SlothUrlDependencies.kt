/*
 * Answers the sloth module's URL and feature checks by delegating to UrlChecker, except for host
 * allow-listing, which reads the allowed host set for each environment from ConfigStorage.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.sloth.dependencies.FeatureFlags

internal class SlothUrlDependencies(
    private val configStorage: ConfigStorage,
    private val urlChecker: UrlChecker
) : FeatureFlags {
    override fun hasFeature(host: String) = urlChecker.hasFeature(host)

    override fun isExperimentEnabled(url: String): Boolean = urlChecker.isExperimentEnabled(url)

    override fun isDebugEnabled(url: String) = urlChecker.isDebugEnabled(url)

    override fun isAllowedFor(url: String, environment: Environment): Boolean {
        val urlHost = UrlUtils.getHost(url)
        val allowedHosts: Set<String> = configStorage.getAllowedHosts(environment)
        return urlHost in allowedHosts
    }

    override fun isAllowedUntil(url: String, environment: Environment, until: Long) =
        urlChecker.isAllowedUntil(url, environment, until)

    override fun isSupported(url: String) = urlChecker.isSupported(url)

    override fun isEnabledForAll(url: String) = urlChecker.isEnabledForAll(url)
}
