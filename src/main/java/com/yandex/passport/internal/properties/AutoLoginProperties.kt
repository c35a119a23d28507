/*
 * Holds an autologin's options as a parcelable value and converts them to and from the public
 * LoginOptions and a Bundle. The Builder takes options from its setter or from copyFrom. Its build
 * then turns the stored FilterOptions into a Filter, or takes Filter.Builder().build() when none
 * was set. from returns the same object when it is already an AutoLoginProperties, and otherwise
 * copies it through the Builder. toBundle and fromBundle share KEY, so fromBundle reads back what
 * toBundle wrote.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountCountMode
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.ThemeType
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.Parcelize

/**
 * What an autologin is started with: which accounts may be signed in silently ([filter], [mode])
 * and how the "signed in as" dialog looks ([theme], [message]).
 */
@Parcelize
data class AutoLoginProperties(
    @JvmField val filter: Filter,
    @JvmField val theme: ThemeType = ThemeType.FOLLOW_SYSTEM,
    @JvmField val mode: AccountCountMode = AccountCountMode.EXACTLY_ONE_ACCOUNT,
    @JvmField val message: String? = null,
    @JvmField val isAutoLogin: Boolean = false,
) : LoginOptions, Parcelable {

    override fun getFilter(): Filter = filter
    override fun getTheme(): ThemeType = theme
    override fun getMode(): AccountCountMode = mode
    /**
     * The public title and the dialog message are one value: getTitle answers with message.
     */
    override fun getTitle(): String? = message
    override fun isAutoLogin(): Boolean = isAutoLogin

    /**
     * Collects the properties; what is not set keeps the defaults of [AutoLoginProperties].
     */
    class Builder : LoginOptions.LoginOptionsBuilder {
        private var filter: FilterOptions? = null
        private var theme: ThemeType = ThemeType.FOLLOW_SYSTEM
        private var mode: AccountCountMode = AccountCountMode.EXACTLY_ONE_ACCOUNT
        private var message: String? = null
        private var isAutoLogin: Boolean = false

        /** A null source leaves the defaults. */
        fun copyFrom(options: LoginOptions?): Builder = apply {
            // A null source returns the builder unchanged, so every field keeps its default.
            options ?: return@apply
            filter = options.filter
            theme = options.theme
            mode = options.mode
            message = options.title
            isAutoLogin = options.isAutoLogin
        }

        override fun setFilter(filterOptions: FilterOptions) { filter = filterOptions }

        /**
         * The filter is kept as FilterOptions until this point and is converted only here.
         */
        fun build(): AutoLoginProperties = AutoLoginProperties(
            filter = filter?.let { Filter.from(it) } ?: Filter.Builder().build(),
            theme = theme,
            mode = mode,
            message = message,
            isAutoLogin = isAutoLogin,
        )

        override fun getFilter(): FilterOptions? = filter
        override fun getTheme(): ThemeType = theme
        override fun getMode(): AccountCountMode = mode
        override fun getTitle(): String? = message
        override fun isAutoLogin(): Boolean = isAutoLogin
    }

    /**
     * The value is stored under KEY, the key fromBundle reads.
     */
    fun toBundle() = bundleOf(KEY to this)

    companion object {
        private const val KEY = "auto-login-properties"

        // Passing an AutoLoginProperties returns that very instance. Any other LoginOptions is
        // copied field by field, with its title becoming message.
        fun from(options: LoginOptions): AutoLoginProperties =
            options as? AutoLoginProperties ?: Builder().copyFrom(options).build()

        fun fromBundle(bundle: Bundle): AutoLoginProperties {
            // The class loader is set before reading so the parcelled AutoLoginProperties can be
            // rebuilt from the SDK's classes.
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            // A bundle without KEY throws IllegalStateException through error().
            return bundle.getParcelable<AutoLoginProperties>(KEY) ?: error("no $KEY key in bundle")
        }

        /** Defaults only so a screen given a bad bundle can still start and finish. */
        fun createDefault(): AutoLoginProperties = Builder().build()
    }
}
