package payment.sdk

import android.content.Context
import settings.Settings
import settings.SettingsProvider

/**
 * The same Settings instance is returned for every context; the context is not read.
 */
internal open class ContextSettingsProvider(
    private val sdkVersion: Int
) : SettingsProvider {

    override fun provideSettings(context: Context): Settings = settings

    private val settings: Settings by lazy { ContextSettings(this) }
    private class ContextSettings(provider: ContextSettingsProvider) : Settings {
        override val version: Int = provider.sdkVersion
    }
}
