/*
 * Converts an ExternalStartData.ExternalStartField, whose single field externalStart is handed to
 * ExternalStartObjectAdapter. That nested adapter is wrapped with obj(true), which opens and
 * closes the nested JSON object. It also buffers the object, so the inner adapter's rewind can
 * re-read it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.ExternalStartData

object ExternalStartFieldAdapter : Adapter<ExternalStartData.ExternalStartField> {
    private val RESPONSE_FIELDS: List<String> = listOf("externalStart")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExternalStartData.ExternalStartField {
        var externalStart: ExternalStartData.ExternalStartObject? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> externalStart = ExternalStartObjectAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the externalStart key never appears, the !! throws a NullPointerException.
        return ExternalStartData.ExternalStartField(
        externalStart = externalStart!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExternalStartData.ExternalStartField) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExternalStartData.ExternalStartField) {
        // The name is written first, and the obj wrapper then supplies the braces around the
        // nested object.
        writer.name("externalStart")
        ExternalStartObjectAdapter.obj(true).toJson(writer, customScalarAdapters, value.externalStart)
    }
}
