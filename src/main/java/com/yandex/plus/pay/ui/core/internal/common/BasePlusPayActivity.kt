/*
 * Serves as the base for pay activities that are started through a nested result contract and
 * configured from a UI component found by instance id. The contract puts the instance id and the
 * arguments into the launch intent. In onCreate, the activity looks up the component, then applies
 * its locale and theme, and binds logging and analytics before the layout inflates. If no
 * component is found, the activity finishes cancelled and sends broadcastAction on destroy.
 * parseResult reads the result back, falls back to a default, and can rebroadcast it.
 */
package com.yandex.plus.pay.ui.core.internal.common

import analytics.ErrorInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcasts.LocalBroadcasts
import com.yandex.plus.pay.ui.common.api.log.LogLifecycleObserver
import componentregistry.ComponentRegistry
import configuration.ConfigurationLocales
import contracts.ResultContract
import instanceid.InstanceIds
import localization.LocaleSetting
import logging.Logger
import logtags.LogTag
import sdklog.LogArea
import sdklog.SdkLog
import systembars.SystemBars
import themeconfig.ThemeConfig
import themedata.ThemeData
import thememode.ThemeModeResolver
import themes.PayTheme
import themestyles.ThemeStyles
import uicomponent.PlusPayUIComponent

/**
 * The layoutId is handed to AppCompatActivity, which sets it as the content view inside
 * super.onCreate.
 */
internal abstract class BasePlusPayActivity<Arguments : Any, Result : Parcelable>(
    @LayoutRes layoutId: Int,
    private val logTag: LogTag
) : AppCompatActivity(layoutId) {

    /**
     * This is the action of the extra-free local broadcast sent from onDestroy when onCreate found
     * no component.
     */
    protected abstract val broadcastAction: String

    /**
     * Maps the component's theme config to a PayTheme; it is called before super.onCreate, while
     * the theme can still take effect.
     */
    protected abstract fun provideTheme(config: ThemeConfig): PayTheme

    abstract class ActivityContract<Arguments : Parcelable, Result>(
        context: Context,
        private val instanceId: String,
        private val activityClass: Class<out BasePlusPayActivity<*, *>>,
        private val defaultResult: Result,
        private val sendResultBroadcast: Boolean,
        private val resultMsg: String,
        private val animated: Boolean
    ) : ResultContract<Arguments, Result>() {

        /**
         * The application context is kept, so the broadcast in parseResult does not depend on the
         * context passed in.
         */
        private val appContext = context.applicationContext

        override fun createIntent(
            context: Context,
            input: Arguments
        ): Intent = Intent(context, activityClass)
            .apply {
                if (!animated) {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            }
            .let { intent ->
                InstanceIds.putInstanceId(intent, instanceId)
            }
            .putExtra(ARGUMENTS_KEY, input)

        @Suppress("UNCHECKED_CAST")
        override fun parseResult(resultCode: Int, intent: Intent?): Result = (
            intent?.let {
                // The result is read as Any and then cast, so a null intent, a missing extra or a
                // value of another type all yield defaultResult.
                IntentCompat.getParcelableExtra(it, RESULT_KEY, Any::class.java) as? Result
            } ?: defaultResult
        ).also { result ->
            if (sendResultBroadcast) {
                // This broadcast also fires for defaultResult; the extra is attached only when the
                // result is Parcelable.
                Intent(resultMsg).apply {
                    (result as? Parcelable)?.let { putExtra(RESULT_KEY, it) }
                }.also {
                    LocalBroadcasts.getInstance(appContext).send(it)
                }
            }
        }

    }

    // Set when the activity is restored without its UI component; a broadcast is sent on destroy.
    private var resultSentOnRecreate = false

    /**
     * The arguments are read lazily on first access, so reading them before the intent is set, or
     * in an activity not launched through the contract, throws.
     */
    protected val arguments: Arguments
        get() = argumentsProvider.value

    /**
     * A null result sets the code with no data intent, which parseResult turns into defaultResult.
     */
    protected fun setResultAndFinish(resultCode: Int, parcelable: Result?) {
        setResult(resultCode, parcelable?.let { Intent().putExtra(RESULT_KEY, it) })
    }

    @Suppress("UNCHECKED_CAST")
    private val argumentsProvider: Lazy<Arguments> = lazy {
        IntentCompat.getParcelableExtra(
            intent ?: error("${this::class.java.name} must be created using contract"),
            ARGUMENTS_KEY,
            Any::class.java
        ) as? Arguments ?: error("${this::class.java.name} must be created using contract")
    }

    private fun applyLocale(locale: LocaleSetting) {
        // Both the base context's and the activity's configurations are updated, so either
        // resource lookup path sees the locale.
        ConfigurationLocales.applyLocale(baseContext.resources.configuration, locale)
        ConfigurationLocales.applyLocale(resources.configuration, locale)

    }

    private fun applyTheme(
        themeData: ThemeData
    ) {
        // The style is chosen from the subclass theme and the resolved theme mode.
        setTheme(
            ThemeStyles.styleOf(
                provideTheme(themeData.themeConfig()),
                ThemeModeResolver.resolve(themeData.themeMode().value, this)
            )
        )
    }

    private fun bindLogger(logger: Logger) {
        lifecycle.addObserver(LogLifecycleObserver(logTag, logger))
    }

    private fun bindAnalyticsSession(
        session: ErrorInfo
    ) {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    // The session runs only while the activity is resumed; it is resumed after
                    // super and paused before super.
                    session.resumeSession()
                }

                override fun onPause(owner: LifecycleOwner) {
                    session.pauseSession()
                    super.onPause(owner)
                }

            }
        )
    }

    private fun findUiComponent(): PlusPayUIComponent? {
        // Any failure, whether a missing component or a wrong type, is logged and turned into
        // null.
        return runCatching {
            ComponentRegistry.Companion.getComponent(InstanceIds.instanceIdOf(this)) as PlusPayUIComponent
        }.onFailure {
            SdkLog.logError(LogArea.BILLING, "PlusPayUIComponent is not found for ${javaClass.name}!", it)
        }.getOrNull()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = findUiComponent()
        if (component == null) {
            // The process was killed and the component is gone: close with a cancelled result.
            SdkLog.logWarning(LogArea.BILLING, "${javaClass.name} is recreated after application death")
            resultSentOnRecreate = true
            // super.onCreate must still run before finishing, or Android throws for the missing
            // super call.
            super.onCreate(savedInstanceState)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        component.sessionTracker()
            ?.let { bindAnalyticsSession(it) }
        applyLocale(component.localeSetting())
        applyTheme(component.themeData())
        bindLogger(component.logger())
        SystemBars.setup(this)
        // super.onCreate comes last so that the locale and theme are in place when it inflates the
        // layout.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (resultSentOnRecreate) {
            // The broadcast is sent after super.onDestroy and only on the path where the component
            // was missing.
            LocalBroadcasts.getInstance(this).send(Intent(broadcastAction))
        }
    }

    companion object {

        /**
         * RESULT_KEY is shared by setResultAndFinish, parseResult and the result broadcast, and
         * ARGUMENTS_KEY by createIntent and argumentsProvider.
         */
        private const val RESULT_KEY = "result_key"
        private const val ARGUMENTS_KEY = "args"
    }
}
