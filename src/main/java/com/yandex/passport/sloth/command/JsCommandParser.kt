/*
 * Turns a JSON request string from the web page into a typed JsCommand, or into a CommandError
 * when it can't. parse first decodes the outer envelope and matches its message against
 * WebMethod.methodName. buildCommand then decodes the data field a second time, with the
 * serializer chosen for that method. Both stages share one lenient Json instance, and decoding
 * errors from either stage are caught in parse and reported as a ParseError.
 */
package com.yandex.passport.sloth.command

import assertions.fail
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.serializer.JsonAsStringSerializer
import com.yandex.passport.common.web.WebMethod
import com.yandex.passport.sloth.command.data.*
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal class JsCommandParser {
    /**
     * isLenient accepts relaxed JSON such as unquoted keys and values. ignoreUnknownKeys lets the
     * page send fields that JsRequest or the data classes don't declare, instead of failing the
     * whole command.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    fun parse(payload: String): CommandResult<CommandError, JsCommand<*>> {
        return try {
            // Outer decode: version, message and requestId must be present, otherwise the
            // exception falls to the catch below.
            val jsCommand = json.decodeFromString(JsRequest.serializer(), payload)

            // The return inside let leaves parse at once with an UnknownMethod failure, so the
            // request id still reaches the error. For example, message "foo" with requestId "7",
            // if no WebMethod has that name, gives CommandError("foo", "7", UnknownMethod).
            val webMethod = WebMethod.values().firstOrNull { it.methodName == jsCommand.message } ?: let {
                return CommandResult.Failure(
                    CommandError(
                        jsCommand.message,
                        jsCommand.requestId,
                        CommandErrorType.UnknownMethod
                    )
                )
            }
            // Reached only when the name matched; a data decoding error thrown from buildCommand
            // still goes to the catch below.
            CommandResult.Success(
                buildCommand(
                    webMethod,
                    jsCommand
                )
            )
        } catch (e: IllegalArgumentException) {
            // kotlinx serialization errors subclass IllegalArgumentException, so failures from
            // both the envelope decode and the per-method data decode land here.
            if (Logger.isEnabled) {
                Logger.log(LogLevel.ERROR, null, "Command parse error", e)
            }

            // No request id is known at this point, so the error carries fixed values: message
            // "N/A" and an empty request id.
            CommandResult.Failure(
                CommandError(
                    "N/A",
                    "",
                    CommandErrorType.ParseError
                )
            )
        }
    }

    /**
     * Picks the data type for each method. The when has no else branch, so every WebMethod must
     * appear here, and a new enum value will not compile until it is handled. Branches with an
     * empty block yield Unit as the command data and ignore any data the page sent.
     */
    private fun buildCommand(method: WebMethod, request: JsRequest): JsCommand<*> {
        return JsCommand(
            method,
            request.requestId,
            when (method) {
                WebMethod.Stub -> {
                }
                WebMethod.Close -> {
                }
                // Methods that need a payload hand a missing data field to fail with a message;
                // otherwise the JSON text is decoded again into that method's data class.
                WebMethod.Ready -> (request.data ?: fail("data must be not null")).let { json.decodeFromString(ReadyData.serializer(), it) }
                WebMethod.FinishWithUrl -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        FinishWithUrlData.serializer(),
                        it
                    )
                }
                WebMethod.FinishWithItem -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        FinishWithItemData.serializer(),
                        it
                    )
                }
                WebMethod.SendMetrics -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        SendMetricsData.serializer(),
                        it
                    )
                }
                WebMethod.ShowDebugInfo -> {
                }
                WebMethod.ChooseAccount -> {
                }
                WebMethod.SetPopupSize -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        SetPopupSizeData.serializer(),
                        it
                    )
                }
                WebMethod.OpenExternalUrl -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        OpenExternalUrlData.serializer(),
                        it
                    )
                }
                WebMethod.RequestPhoneNumberHint -> {
                }
                WebMethod.StorePhoneNumber ->
                    (request.data ?: fail("data must be not null")).let {
                        json.decodeFromString(StorePhoneNumberData.serializer(), it)
                    }
                WebMethod.SaveLoginCredentials ->
                    (request.data ?: fail("data must be not null")).let {
                        json.decodeFromString(
                            SaveLoginCredentialsData.serializer(),
                            it
                        )
                    }
                WebMethod.GetSms -> {
                }
                WebMethod.DebugOnlyGetVerificationHashForSms -> {
                }
                WebMethod.RequestLoginCredentials ->
                    (request.data ?: fail("data must be not null")).let {
                        json.decodeFromString(
                            RequestLoginCredentialsData.serializer(),
                            it
                        )
                    }
                WebMethod.TriggerVibration -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        TriggerVibrationData.serializer(),
                        it
                    )
                }
                WebMethod.GetOtp -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        GetOtpData.serializer(),
                        it
                    )
                }
                WebMethod.SamlSsoAuth -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        SamlSsoAuthData.serializer(),
                        it
                    )
                }
                WebMethod.SocialAuth -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        SocialAuthData.serializer(),
                        it
                    )
                }
                WebMethod.PrimaryActionTriggered -> {
                }
                WebMethod.GetCustomEulaStrings -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        GetCustomEulaStringsData.serializer(),
                        it
                    )
                }
                WebMethod.RequestSavedExperiments -> {
                }
                WebMethod.WebAuthNAvailability -> {
                }
                // Raw data is passed through as is
                WebMethod.WebAuthNAuth -> request.data
                // Unlike the decoded branches, these two accept null data without calling fail.
                WebMethod.WebAuthNRegister -> request.data
                WebMethod.GetPhoneRegionCode -> {
                }
                WebMethod.GetXTokenClientId -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        GetXTokenClientIdData.serializer(),
                        it
                    )
                }
                WebMethod.RequestMagicLinkParams -> {
                }
                WebMethod.DeviceUnbinded -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        DeviceUnbindedData.serializer(),
                        it
                    )
                }
                WebMethod.DeletedAccountAuth -> {
                }
                WebMethod.BeginChangePasswordFlow -> {
                }
                WebMethod.ItemClickCommand -> (request.data ?: fail("data must be not null")).let {
                    json.decodeFromString(
                        ItemClickCommandData.serializer(),
                        it
                    )
                }
            }
        )
    }

    /**
     * Envelope of each request. data is read through JsonAsStringSerializer into a String, so the
     * nested JSON arrives as text that buildCommand can decode again once the method is known.
     */
    @Serializable
    private data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        @Serializable(with = JsonAsStringSerializer::class)
        val data: String?
    )
}
