/*
 * Turns a JSON string into a Direction through fromRawValue and writes a Direction as its
 * rawValue.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.Direction

object DirectionAdapter : Adapter<Direction> {

  /**
   * Uses byRawValue and rawValue instead of lookup and value. Null input throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      Direction.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Direction,
  ) {
    // Unlike the sibling adapters, which write value, this writes rawValue; reading it back needs
    // fromRawValue to accept the same text.
    writer.value(value.rawValue)
  }
}
