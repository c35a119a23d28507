package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads the fragment of kind [name] with [adapter] from the same object when [typename] is that
 * kind, else gives null (the reader must be buffered to rewind).
 */
internal fun <T> JsonReader.readFragmentIf(
    typename: String,
    name: String,
    adapter: Adapter<T>,
    customScalarAdapters: CustomScalarAdapters,
): T? {
    val matches = possibleTypes(name)
        .evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
    if (!matches) return null
    rewind()
    return adapter.fromJson(this, customScalarAdapters)
}
