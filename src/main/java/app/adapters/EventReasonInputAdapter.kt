/*
 * Serializes an EventReasonInput as GraphQL input. Fields held in Optional are written only when
 * Present, while eventReason, target and language are always written. Keys go out in a fixed
 * order: eventSessionId, eventReason, target, features, tariffName, optionNames, language.
 * fromJson is never meant to run: it throws IllegalStateException through error().
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.Optional
import app.adapter.TransitionLanguageAdapter
import invoice.EventReasonInput

object EventReasonInputAdapter : Adapter<EventReasonInput>  {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventReasonInput  = error("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: EventReasonInput) = write(writer, customScalarAdapters, value)

  /**
   * Emits only name/value pairs. Opening and closing the surrounding object is left to the caller.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: EventReasonInput)  {
    // Optional.Absent leaves the key out entirely, while Present(null) writes "eventSessionId":
    // null, so the two cases stay distinct in the JSON.
    if (value.eventSessionId is Optional.Present<*>) {
      writer.name("eventSessionId")
      // The cast is unchecked. present() unwraps the Present, and NullableStringAdapter then
      // writes the inner string or null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.eventSessionId as Optional.Present<String?>)

    }
    writer.name("eventReason")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventReason)

    writer.name("target")
    StringAdapter.toJson(writer, customScalarAdapters, value.target)

    if (value.features is Optional.Present<*>) {
      writer.name("features")
      // The value is a nullable list of non-null strings. For example, Present(null) writes null
      // and Present(listOf("a", "b")) writes ["a","b"].
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.features as Optional.Present<List<String>?>)

    }
    if (value.tariffName is Optional.Present<*>) {
      writer.name("tariffName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.tariffName as Optional.Present<String?>)

    }
    // Follows the same rule as features: no key when Absent, and null or an array when Present.
    if (value.optionNames is Optional.Present<*>) {
      writer.name("optionNames")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.optionNames as Optional.Present<List<String>?>)

    }
    writer.name("language")
    // language is written through TransitionLanguageAdapter (the language enum adapter), not
    // through LanguageAdapter.
    TransitionLanguageAdapter.toJson(writer, customScalarAdapters, value.language)
  }
}
