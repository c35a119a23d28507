package app.adapters

import api.CustomScalarAdapters
import api.JsonValue
import api.NullableStringAdapter
import api.StringAdapter
import api.ValueAdapter
import api.list
import api.nullable
import api.optional
import app.adapter.LanguageScalarAdapter
import invoice.EventReasonInput
import json.JsonReader
import json.JsonWriter

object EventReasonInputAdapter : ValueAdapter<EventReasonInput>  {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventReasonInput  = error("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: EventReasonInput) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: EventReasonInput)  {
    // An optional field is written only when it is Present. An absent value writes no key at all,
    // but a Present null still writes the key.
    if (value.eventSessionId is JsonValue.Present<*>) {
      writer.name("eventSessionId")
      // After the is check, this cast only restores the type argument lost to erasure, so it
      // cannot fail at runtime.
      optional(NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.eventSessionId as JsonValue.Present<String?>)

    }
    // eventReason, target and language are required and always written, whatever the optional
    // fields hold.
    writer.name("eventReason")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventReason)

    writer.name("target")
    StringAdapter.toJson(writer, customScalarAdapters, value.target)

    if (value.features is JsonValue.Present<*>) {
      writer.name("features")
      optional(nullable(list(StringAdapter))).toJson(writer, customScalarAdapters,
          value.features as JsonValue.Present<List<String>?>)

    }
    if (value.tariffName is JsonValue.Present<*>) {
      writer.name("tariffName")
      optional(NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.tariffName as JsonValue.Present<String?>)

    }
    if (value.optionNames is JsonValue.Present<*>) {
      writer.name("optionNames")
      optional(nullable(list(StringAdapter))).toJson(writer, customScalarAdapters,
          value.optionNames as JsonValue.Present<List<String>?>)

    }
    writer.name("language")
    // language is written through LanguageScalarAdapter.writeValue, not through LanguageAdapter.
    LanguageScalarAdapter.writeValue(writer, customScalarAdapters, value.language)
  }
}
