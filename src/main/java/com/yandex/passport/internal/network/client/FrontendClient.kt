package com.yandex.passport.internal.network.client

import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.Locale

/**
 * The web pages of one environment that EnvironmentRouter hands out beside its backend client:
 * they are served at [baseUrl] (the SDK's backend host setting), the sign-in page in the user's
 * language.
 */
class FrontendClient(val baseUrl: String) {
    fun getAuthUrl(locale: Locale): String = "${baseUrl.trimEnd('/')}/auth?lang=${locale.language}"

    /** The top-level domain the pages are served under (the last label of their host). */
    val tld: String get() = baseUrl.toHttpUrl().host.substringAfterLast('.')
}
