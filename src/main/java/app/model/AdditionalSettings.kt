/*
 * Carries per-session options to the kit screens as a Parcelable, so it can travel in an intent.
 * The constructor is internal, so code outside the module gets instances only through
 * AdditionalSettingsBuilder. The builder starts from defaults and copies its current values into a
 * new AdditionalSettings on each build(). Every setter returns the builder for chaining.
 */
package app.model

import android.os.Parcelable
import app.payment8.AppInfo
import app.payment8.FormStateListener
import app.payment8.JsonMapper
import kotlinx.parcelize.Parcelize

/**
 * The per-session options the client builder hands to the kit screens (through the intent extra
 * com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS).
 */
@Parcelize
class AdditionalSettings internal constructor(
    internal val appInfo: AppInfo,
    internal val formStateListener: FormStateListener,
    val showLogo: Boolean,
    val authOptions: AuthOptions?,
    val verbose: Boolean,
    val analytics: Boolean,
    internal val jsonMapper: JsonMapper,
    val title: String?,
    val layout: LegalInfoMapper,
    val timeoutFlag: TimeoutFlag?,
) : Parcelable {

    class AdditionalSettingsBuilder {
        private var appInfo: AppInfo = AppInfo.EMPTY
        /**
         * Each builder gets its own listener from create() unless one is set.
         */
        private var formStateListener: FormStateListener = FormStateListener.create()
        private var showLogo = false
        private var authOptions: AuthOptions? = null
        private var verbose = false
        private var analytics = false
        private var jsonMapper = JsonMapper(false, false, false)
        private var title: String? = null
        private var layout = LegalInfoMapper.COMPACT_WIDTH
        private var timeoutFlag: TimeoutFlag? = null

        internal fun setAppInfo(appInfo: AppInfo) = apply { this.appInfo = appInfo }
        internal fun setFormStateListener(listener: FormStateListener) = apply { formStateListener = listener }
        fun setShowLogo(showLogo: Boolean) = apply { this.showLogo = showLogo }
        /**
         * This setter and setTimeoutFlag take non-null values, so once set they cannot be cleared
         * through the builder; only title can be set back to null.
         */
        fun setAuthOptions(authOptions: AuthOptions) = apply { this.authOptions = authOptions }
        fun setVerbose(verbose: Boolean) = apply { this.verbose = verbose }
        fun setAnalytics(analytics: Boolean) = apply { this.analytics = analytics }
        internal fun setJsonMapper(jsonMapper: JsonMapper) = apply { this.jsonMapper = jsonMapper }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setLayout(layout: LegalInfoMapper) = apply { this.layout = layout }
        fun setTimeoutFlag(timeoutFlag: TimeoutFlag) = apply { this.timeoutFlag = timeoutFlag }

        /**
         * Arguments are positional and must follow the constructor's order. Swapping two of the
         * Booleans (showLogo, verbose, analytics) still compiles but mixes up the options.
         */
        fun build() = AdditionalSettings(
            appInfo, formStateListener, showLogo, authOptions, verbose, analytics, jsonMapper, title,
            layout, timeoutFlag
        )
    }
}
