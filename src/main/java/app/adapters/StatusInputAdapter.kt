package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import app.adapter.VersionScalarAdapter
import invoice.StatusInput
import json.JsonReader
import json.JsonWriter

/**
 * Write-only adapter: fromJson always throws IllegalStateException. write adds one name/value pair
 * inside an object the caller has opened.
 */
object StatusInputAdapter : ValueAdapter<StatusInput> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatusInput =
        error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusInput) = write(writer, customScalarAdapters, value)

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusInput) {
        writer.name("status")
        VersionScalarAdapter.writeValue(writer, customScalarAdapters, value.version)
    }
}
