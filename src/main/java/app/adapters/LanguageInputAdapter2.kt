package app.adapters

import api.CustomScalarAdapters
import api.LanguageAdapter
import api.ValueAdapter
import invoice.LanguageInput
import json.JsonReader
import json.JsonWriter

/**
 * Write-only adapter: fromJson always throws IllegalStateException through error().
 */
object LanguageInputAdapter : ValueAdapter<LanguageInput>  {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LanguageInput  = error("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      LanguageInput) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LanguageInput)  {
    // Only the name and value are written; the caller must open and close the enclosing object.
    writer.name("language")
    LanguageAdapter.toJson(writer, customScalarAdapters, value.language)
  }
}
