/*
 * Returns the held package name when one is set, otherwise the context's own package name.
 */
package app.info

import android.content.Context
import holder.ValueHolder

internal object PackageNameProvider : ValueHolder<String>() {

    fun resolve(context: Context): String = value ?: context.packageName
}
