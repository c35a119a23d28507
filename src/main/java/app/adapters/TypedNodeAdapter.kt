/*
 * Decodes a promo badge node in two steps: it reads the __typename, rewinds, and hands the same
 * object to BenefitAdapter, then pairs the two results in TypedNodeData. PaymentGroupsAdapter
 * reaches this adapter through obj(true), which buffers each badge so that the rewind can replay
 * it.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.BenefitAdapter
import invoice.CheckoutInput

object TypedNodeAdapter : Adapter<CheckoutInput.TypedNodeData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CheckoutInput.TypedNodeData {
    var value_typename: String? = null;
    while (true) {
      // Only "__typename" selects 0; any other result ends this first pass.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment reads the same object again from its start
    reader.rewind()
    val value_promoBadge = BenefitAdapter.fromJson(reader, customScalarAdapters)
    // If __typename was absent, the !! throws NullPointerException after BenefitAdapter has
    // already run.
    return CheckoutInput.TypedNodeData(
      typename = value_typename!!,
      promoBadge = value_promoBadge,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput.TypedNodeData,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // This writes after __typename inside the same object, with no braces of its own around it.
    BenefitAdapter.writeValue(writer, customScalarAdapters, value.promoBadge)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
