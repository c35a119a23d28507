package com.yandex.passport.internal.analytics

/**
 * Events of the SDK's own analytics (AnalyticsTrackerWrapper), named "<group>.<event>".
 */
internal object AnalyticsEvents {

    class Event(private val group: String, private val name: String) {
        override fun toString(): String = "$group.$name"
    }

    /** The sign-in activity as a whole: its start, the request it answers, its status and outcome. */
    object Group {
        private const val NAME = "passport"

        fun start() = Event(NAME, "start")
        fun status() = Event(NAME, "status")
        fun requestCode() = Event(NAME, "request_code")
        fun error() = Event(NAME, "error")
        fun success() = Event(NAME, "success")
        fun failure() = Event(NAME, "failure")
        fun cancelled() = Event(NAME, "cancelled")
        fun statusMessage() = Event(NAME, "status_message")
        fun applicationLaunch() = Event(NAME, "application_launch")
    }
}
