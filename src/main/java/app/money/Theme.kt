package app.money

import android.content.Context

/**
 * The kit screens' theme: for a context it gives the style they are drawn with. The pay side's
 * providers (payment.sdk.ThemedProviderBase) hand these to the kit's client builder.
 */
interface Theme {
    fun createSizer(context: Context): Size
}

/** The style resource a [Theme] resolved to. */
interface Size {
    val size: Int
}
