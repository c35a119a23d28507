package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/** Payload of a registration-result command: "ok" on success. */
@Serializable
data class RegistrationResultData(val result: String)

/** Payload of a named event from the page. */
@Serializable
data class SendEventData(val name: String, val data: String? = null)

/** Payload of an event the host acts upon. */
@Serializable
data class EventWithDataData(val name: String, val data: String? = null, val extra: String? = null)

/** Payload carrying a track id. */
@Serializable
data class TrackData(val track: String)

// The dispatcher hands these methods' payloads to the performers of the classes above, so each
// payload is that performer's data under the method's name.
typealias ReadyData = RegistrationResultData
typealias FinishWithUrlData = SendEventData
typealias OpenExternalUrlData = EventWithDataData
typealias DeviceUnbindedData = TrackData
