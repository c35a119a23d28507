/*
 * Writes ServiceSettingsInput as an input object with three always-present keys: language,
 * serviceName and theme. fromJson throws IllegalStateException, because this type is only sent,
 * never received.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.adapter.TransitionLanguageAdapter as LanguageAdapter
import invoice.ServiceSettingsInput

object ServiceSettingsInputAdapter : Adapter<ServiceSettingsInput>  {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ServiceSettingsInput  = error("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ServiceSettingsInput) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ServiceSettingsInput)  {
    writer.name("language")
    // Here LanguageAdapter is the import alias for TransitionLanguageAdapter, not the
    // api.LanguageAdapter that LanguageInputAdapter uses.
    LanguageAdapter.toJson(writer, customScalarAdapters, value.language)

    writer.name("serviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.serviceName)

    writer.name("theme")
    StringAdapter.toJson(writer, customScalarAdapters, value.theme)
  }
}
