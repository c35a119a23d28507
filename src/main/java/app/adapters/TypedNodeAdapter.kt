package app.adapters

import app.checkout2.BenefitAdapter
import app.json.CustomScalarAdapters
import app.json.JsonReader
import app.json.JsonWriter
import app.json.ValueAdapter
import invoice.CheckoutInput

object TypedNodeAdapter : ValueAdapter<CheckoutInput.TypedNodeData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CheckoutInput.TypedNodeData {
    var value_typename: String? = null;
    while (true) {
      // Only __typename is picked out here. The rest of the object is left for BenefitAdapter.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_typename = STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment reads the same object again from its start
    reader.rewind()
    // The badge is read from the whole object, not from a nested key.
    val value_promoBadge = BenefitAdapter.read(reader, customScalarAdapters)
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
    STRING.toJson(writer, customScalarAdapters, value.typename)
    // No name is written first, so the badge fields go into the same object after __typename.
    BenefitAdapter.writeValue(writer, customScalarAdapters, value.promoBadge)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
