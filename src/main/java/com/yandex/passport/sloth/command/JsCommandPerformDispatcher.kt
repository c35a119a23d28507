/*
 * Routes a parsed JsCommand to the object that carries it out and returns that object's result. A
 * fixed set of methods map to constructor-injected performers. Any other method is looked up in
 * SlothPerformConfiguration and wrapped together with the SlothParams; if nothing is configured, a
 * FallbackPerformer answers. performCommand is the single entry point and repeats the lookup on
 * each call.
 */
package com.yandex.passport.sloth.command

import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.web.WebMethod
import com.yandex.passport.sloth.command.performers.DismissPerformer
import com.yandex.passport.sloth.command.performers.RegistrationResultPerformer
import com.yandex.passport.sloth.command.performers.ReportReadyPerformer
import com.yandex.passport.sloth.command.performers.ReportStatePerformer
import com.yandex.passport.sloth.command.performers.ReportUidPerformer
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintPerformer
import com.yandex.passport.sloth.command.performers.SamlSsoAuthPerformer
import com.yandex.passport.sloth.command.performers.SendEventPerformer
import com.yandex.passport.sloth.command.performers.SendEventWithDataPerformer
import com.yandex.passport.sloth.command.performers.SendMetricsPerformer
import com.yandex.passport.sloth.command.performers.SendTrackPerformer
import com.yandex.passport.sloth.command.performers.ShowDebugInfoPerformer
import com.yandex.passport.sloth.command.performers.SocialAuthPerformer
import com.yandex.passport.sloth.command.performers.StorePhoneNumberPerformer
import com.yandex.passport.sloth.command.performers.VibratePerformer
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

internal class JsCommandPerformDispatcher(
    private val params: SlothParams,
    private val slothPerformConfiguration: SlothPerformConfiguration,
    private val stub: DismissPerformer,
    private val close: ReportReadyPerformer,
    private val ready: RegistrationResultPerformer,
    private val sendMetrics: SendMetricsPerformer,
    private val showDebugInfo: ShowDebugInfoPerformer,
    private val socialAuth: SocialAuthPerformer,
    private val chooseAccount: ReportStatePerformer,
    private val samlSsoAuth: SamlSsoAuthPerformer,
    private val requestPhoneNumberHint: RequestPhoneNumberHintPerformer,
    private val storePhoneNumber: StorePhoneNumberPerformer,
    private val finishWithUrl: SendEventPerformer,
    private val deletedAccountAuth: ReportUidPerformer,
    private val openExternalUrl: SendEventWithDataPerformer,
    private val deviceUnbinded: SendTrackPerformer,
    private val triggerVibration: VibratePerformer
) {
    /**
     * The result is cast to JsCommandPerformer<D> without a runtime check, since generics are
     * erased. The cast relies on command.data having the type that JsCommandParser decoded for
     * that method.
     */
    private fun <D> getPerformerForCommand(command: JsCommand<D>): JsCommandPerformer<D> {
        // The branches listed here bypass the configuration, so an external performer registered
        // for one of these methods is never consulted.
        return when (command.method) {
            WebMethod.Stub -> stub
            WebMethod.Close -> close
            WebMethod.Ready -> ready
            WebMethod.SendMetrics -> sendMetrics
            WebMethod.ShowDebugInfo -> showDebugInfo
            WebMethod.SocialAuth -> socialAuth
            WebMethod.ChooseAccount -> chooseAccount
            WebMethod.SamlSsoAuth -> samlSsoAuth
            WebMethod.RequestPhoneNumberHint -> requestPhoneNumberHint
            WebMethod.StorePhoneNumber -> storePhoneNumber
            WebMethod.FinishWithUrl -> finishWithUrl
            WebMethod.DeletedAccountAuth -> deletedAccountAuth
            WebMethod.OpenExternalUrl -> openExternalUrl
            WebMethod.DeviceUnbinded -> deviceUnbinded
            WebMethod.TriggerVibration -> triggerVibration
            // Other methods are served by the externally configured performers, if any
            else -> findPerformer(command.method) ?: getFallbackPerformer(command.method)
        } as JsCommandPerformer<D>
    }

    /**
     * Unserved methods still get a successful empty reply rather than an error. The log line
     * appears only when Logger is enabled.
     */
    private fun getFallbackPerformer(method: WebMethod): JsCommandPerformer<Any?> {
        if (Logger.isEnabled) {
            Logger.log("no performer for method: $method")
        }
        return FallbackPerformer()
    }

    /**
     * Returns null when the configuration has no performer for the method, which sends
     * getPerformerForCommand to the fallback.
     */
    private fun findPerformer(method: WebMethod): JsCommandPerformer<Any?>? {
        return lookupWrappedPerformer(method)?.let { wrapPerformer(it) }
    }

    private fun lookupWrappedPerformer(method: WebMethod): ExternalPerformer? {
        return slothPerformConfiguration.getPerformer(method)
    }

    /**
     * ExternalPerformer takes the session params as an extra argument, so the wrapper binds params
     * to fit the one-argument JsCommandPerformer shape.
     */
    private fun wrapPerformer(performer: ExternalPerformer): JsCommandPerformer<Any?> {
        return WrappedPerformer(params, performer)
    }

    /**
     * Returns whatever the chosen performer produces. The declared type is Any, though perform
     * yields a CommandResult of CommandErrorType and JsResult.
     */
    suspend fun <D> performCommand(command: JsCommand<D>): Any {
        return getPerformerForCommand(command).perform(command.data)
    }

    /**
     * A new wrapper is created for every dispatched command that uses an external performer; it
     * holds no state beyond the two references.
     */
    private class WrappedPerformer(
        private val params: SlothParams,
        private val wrapped: ExternalPerformer
    ) : JsCommandPerformer<Any?> {
        override suspend fun perform(data: Any?): CommandResult<CommandErrorType, JsResult> {
            return wrapped.perform(params, data)
        }
    }

    class FallbackPerformer : JsCommandPerformer<Any?> {
        override suspend fun perform(data: Any?): CommandResult<CommandErrorType, JsResult> {
            // The incoming data is ignored.
            return CommandResult.Success(EmptyResult)
        }
    }
}
