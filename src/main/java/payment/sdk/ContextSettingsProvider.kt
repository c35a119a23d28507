package payment.sdk

import android.content.Context
import app.money.Size
import app.money.Theme

/**
 * The same Settings instance is returned for every context; the context is not read.
 */
internal open class ContextSettingsProvider(
    private val sdkVersion: Int
) : Theme {

    override fun createSizer(context: Context): Size = settings

    private val settings: Size by lazy { ContextSettings(this) }
    private class ContextSettings(provider: ContextSettingsProvider) : Size {
        override val size: Int = provider.sdkVersion
    }
}
