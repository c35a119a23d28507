/*
 * Reads TransitionLanguage from a JSON string through fromRawValue and writes it back as its value
 * field.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.TransitionLanguage

object TransitionLanguageAdapter : Adapter<TransitionLanguage> {

  /**
   * The non-null assertion throws on null before lookup is called.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      TransitionLanguage.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TransitionLanguage,
  ) {
    // On re-reading, fromRawValue receives this exact text, so it must map it back to the same
    // language.
    writer.value(value.value)
  }
}
