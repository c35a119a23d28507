package com.yandex.passport.internal.analytics

/**
 * Where a sign-in came from, as its reports tell it: the "from" value and whether the login SDK
 * (another app asking through the SDK) started it ("fromLoginSDK", "true" or "false").
 * The companion names are the ones the sign-in paths use.
 */
class AnalyticsFromValue(
    val from: String,
    private val isFromLoginSdk: Boolean = false,
) {
    val fromLoginSdk: String get() = isFromLoginSdk.toString()

    override fun toString(): String = "AnalyticsFromValue(from=$from, fromLoginSdk=$fromLoginSdk)"

    companion object {
        private val DEFAULT = AnalyticsFromValue("default")
        private val SOCIAL = AnalyticsFromValue("social")
        private val EXTERNAL = AnalyticsFromValue("external_action")

        val passwordLogin = AnalyticsFromValue("password")
        val rawJsonLogin = AnalyticsFromValue("raw_json")

        fun default() = DEFAULT
        fun defaultValue() = DEFAULT
        fun unknown() = AnalyticsFromValue("unknown")
        fun fromSocial() = SOCIAL
        fun forSocial() = SOCIAL
        fun fromExternal() = EXTERNAL
        fun forExtAuth() = EXTERNAL
        fun forCookieAuthorization() = AnalyticsFromValue("cookie")
        fun forCodeAuthorization() = AnalyticsFromValue("code")
        fun createTvAuth() = AnalyticsFromValue("tv")
    }
}
