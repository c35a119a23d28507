package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.ScreenType
import com.yandex.passport.sloth.ui.UiResult
import com.yandex.passport.sloth.url.UrlResult

/**
 * Events a Sloth session sends to its host (through [EventSender]) and to the reporter.
 */
sealed class SlothEvent {

    /** The page asks the host for its state. */
    object ReportState : SlothEvent()

    /** The uid the page works with. */
    data class Uid(val uid: com.yandex.passport.common.core.Uid) : SlothEvent()

    /** The UI is to load the page at [url]. */
    data class LoadUrl(val url: String) : SlothEvent()

    /** The page reports the id of the device it dealt with. */
    data class DeviceId(val deviceId: String) : SlothEvent()
}

/**
 * The page has loaded and is ready.
 */
object ReadyEvent : SlothEvent()

/**
 * A named event from the page, passed on unchanged.
 */
data class CustomEvent(val name: String, val data: String?) : SlothEvent()

/**
 * Events the host acts upon.
 */
sealed class HostEvent : SlothEvent() {
    data class RegistrationResultEvent(val success: Boolean) : HostEvent()
    data class EventWithData(val name: String, val data: String?, val extra: String?) : HostEvent()
    data class TrackEvent(val track: String) : HostEvent()

    /** The page starts a social sign-in with the provider named in [socialConfiguration]. */
    data class SocialAuth(val socialConfiguration: String?) : HostEvent()

    /** The page starts a SAML single sign-on at [authUrl]. */
    data class SamlSsoAuth(val authUrl: String) : HostEvent()

    /** The page hands over a phone number for the host to keep. */
    data class StorePhoneNumber(val number: String) : HostEvent()

    /** The page asks the host to offer the device's phone number. */
    object RequestPhoneNumberHint : HostEvent()

    /** The page asks the host to show debug information. */
    object ShowDebugInfo : HostEvent()
}

/**
 * Events that are only reported (see [SlothReporter]).
 */
sealed class SlothReportEvent : SlothEvent() {

    /** The session's job has completed or was cancelled. */
    object Cancelled : SlothReportEvent()

    /** A registration finished on a screen of [type]. */
    data class RegistrationReportEvent(val type: ScreenType, val registrationType: String?) : SlothReportEvent()

    /** The session starts on [screen]. */
    data class InitialScreen(val screen: Screen) : SlothReportEvent()

    /** The page navigated to [inputUrl] and the web view was told [urlResult]. */
    data class UrlProcessed(val inputUrl: String, val urlResult: UrlResult) : SlothReportEvent()

    /** The UI reported [result]. */
    data class UiResultEvent(val result: UiResult) : SlothReportEvent()
}
