/*
 * Creates a ResourceProvider backed by the given Android Context.
 */
package app.resources3

import android.content.Context

class ResourceProviderFactory {
    fun create(context: Context): ResourceProvider {
        return AndroidResourceProvider(context)
    }
}
