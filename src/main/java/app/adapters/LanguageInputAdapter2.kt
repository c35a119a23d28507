/*
 * Writes LanguageInput as a one-key input object, "language". Reading is rejected with
 * IllegalStateException, because this type only ever travels to the server.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import api.LanguageAdapter
import invoice.LanguageInput

object LanguageInputAdapter : Adapter<LanguageInput>  {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LanguageInput  = error("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      LanguageInput) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LanguageInput)  {
    writer.name("language")
    // This is api.LanguageAdapter, not the TransitionLanguageAdapter that EventReasonInputAdapter
    // and ServiceSettingsInputAdapter use for their language keys.
    LanguageAdapter.toJson(writer, customScalarAdapters, value.language)
  }
}
