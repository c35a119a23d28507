/*
 * Returns the held version code when one is set, otherwise the context's version code, which may
 * be null.
 */
package app.info

import android.content.Context
import app.ui.util.getVersionCode
import holder.ValueHolder

internal object VersionCodeProvider : ValueHolder<Long>() {

    fun resolve(context: Context): Long? = value ?: context.getVersionCode()
}
