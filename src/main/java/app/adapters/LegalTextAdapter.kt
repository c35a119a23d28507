/*
 * Converts an object holding a single legalText field to and from JSON. The nested value is handed
 * to TypedFragmentAdapter2 wrapped by obj(true), which handles that nested object's braces and
 * buffers it in memory.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.CheckoutInput

object LegalTextAdapter : Adapter<CheckoutInput.LegalInfoData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): CheckoutInput.LegalInfoData {
    var value_legalText: CheckoutInput.LegalTextData? = null;
    while (true) {
      // selectName returns 0 for "legalText"; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          value_legalText =
            TypedFragmentAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        }

        else -> break
      }
    }
    // If legalText never appeared, or was null, the !! throws NullPointerException.
    return CheckoutInput.LegalInfoData(
      legalText = value_legalText!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput.LegalInfoData,
  ) {
    writer.name("legalText")
    TypedFragmentAdapter2.obj(true).toJson(writer, customScalarAdapters,
        value.legalText)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "legalText",
  )
}
