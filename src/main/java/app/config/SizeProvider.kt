package app.config

import android.content.Context
import app.money.Size
import app.money.Theme
import app.ui.util.isDarkTheme

class SizeProvider(
    private val compactSize: Int,
    private val wideSize: Int,
) : Theme {

    override fun createSizer(context: Context): Size = SizeHolder(context, this)

    class SizeHolder(context: Context, provider: SizeProvider) : Size {
        // Dark theme picks wideSize, otherwise compactSize. The size is read once, when the holder
        // is created.
        override val size: Int = if (context.isDarkTheme()) {
            provider.wideSize
        } else {
            provider.compactSize
        }
    }
}
