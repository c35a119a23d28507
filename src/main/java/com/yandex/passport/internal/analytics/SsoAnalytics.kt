package com.yandex.passport.internal.analytics

/**
 * Events of single sign-on between apps that carry the SDK (resolving another app and checking
 * its signature).
 */
internal object SsoAnalytics {

    class Event(private val name: String) {
        fun eventName(): String = name
    }

    private val ERROR = Event("sso.error")

    fun errorEvent(): Event = ERROR
}
