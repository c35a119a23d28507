/*
 * Reads a float from the ResourceIds.floatValue resource through a single-method interface, so
 * callers can use the companion's default resolver or pass a lambda.
 */
package resources

import android.content.Context
import android.util.TypedValue

internal fun interface FloatResolver {
    fun readFloat(context: Context): Float

    companion object FloatResolverProvider {

        fun getResolver() : FloatResolver {
            return FloatResolver { context -> readFloatFromResource(context) }
        }

        private fun readFloatFromResource(context: Context): Float {
            val typedValue = TypedValue()
            // Passing true follows resource references through to the final value.
            context.resources.getValue(ResourceIds.floatValue, typedValue, true)
            return typedValue.float
        }
    }
}
