/*
 * Holds the process-wide current theme, LIGHT by default, and resolves its style resource.
 */
package app.money

import android.content.Context

internal object ThemeHolder {

    var currentTheme: Theme = ThemeMode.LIGHT

    fun getColor(ctx: Context): Int = currentTheme
        .resolveStyle(ctx)
        .styleRes
}
