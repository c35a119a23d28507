/*
 * Returns the held version name when one is set, otherwise the context's version name.
 */
package app.info

import android.content.Context
import app.ui.util.getVersionName
import holder.ValueHolder

internal object VersionNameProvider : ValueHolder<String>() {

    fun resolve(context: Context): String = value ?: context.getVersionName()
}
