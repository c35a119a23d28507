package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/** Payload of sendMetrics: an event name and its parameters, passed on to the host's reporter. */
@Serializable
data class SendMetricsData(val event: String, val params: Map<String, String> = emptyMap())

/** Payload of samlSsoAuth: the address where the SAML single sign-on starts. */
@Serializable
data class SamlSsoAuthData(val authUrl: String)

/** Payload of finishWithItem: the item the user chose in a menu page and its parameters. */
@Serializable
data class FinishWithItemData(val item: String, val params: String? = null)

// Payloads of methods served by the host's own performers, which get them as they are; nothing in
// the session reads their fields, so none are declared (the parser ignores unknown keys).

@Serializable
class SetPopupSizeData

@Serializable
class SaveLoginCredentialsData

@Serializable
class RequestLoginCredentialsData

@Serializable
class GetOtpData

@Serializable
class GetCustomEulaStringsData

@Serializable
class GetXTokenClientIdData

@Serializable
class ItemClickCommandData
