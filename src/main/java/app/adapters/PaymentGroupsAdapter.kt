/*
 * Maps the payment-groups object to and from JSON. fromJson collects up to four fields, in any
 * order, into local variables and then builds PaymentGroupsData; toJson writes the same four keys
 * in RESPONSE_NAMES order. groups and paymentButtons are required, while promoBadges and
 * promoLegalInfo may be null or missing. Nested objects go through obj(), which adds each object's
 * braces around the field adapter.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.CheckoutInput

object PaymentGroupsAdapter : Adapter<CheckoutInput.PaymentGroupsData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): CheckoutInput.PaymentGroupsData {
    var value_groups: List<CheckoutInput.Group>? = null;
    var value_paymentButtons: List<CheckoutInput.PaymentButtonData>? = null;
    var value_promoBadges: List<CheckoutInput.TypedNodeData?>? = null;
    var value_promoLegalInfo: CheckoutInput.LegalInfoData? = null;

    while (true) {
      // Each index is a position in RESPONSE_NAMES; for example "promoLegalInfo" gives 3. Any
      // other result stops reading.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          value_groups = GroupAdapter.obj().list().fromJson(reader, customScalarAdapters)
        }

        1 -> {
          value_paymentButtons =
            PaymentButtonAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        }

        2 -> {
          // The outer nullable() admits a null list and the inner one admits a null badge.
          // obj(true) buffers each badge because TypedNodeAdapter rewinds the reader.
          value_promoBadges =
            TypedNodeAdapter.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
        }

        3 -> {
          value_promoLegalInfo =
            LegalTextAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        }

        else -> break
      }
    }

    // A missing groups or paymentButtons key throws at its !!, while the other two fields simply
    // stay null.
    return CheckoutInput.PaymentGroupsData(
      groups = value_groups!!,
      paymentButtons = value_paymentButtons!!,
      promoBadges = value_promoBadges,
      promoLegalInfo = value_promoLegalInfo,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput.PaymentGroupsData,
  ) {
    writer.name("groups")
    GroupAdapter.obj().list().toJson(writer, customScalarAdapters, value.groups)
    writer.name("paymentButtons")
    PaymentButtonAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.paymentButtons)
    writer.name("promoBadges")
    TypedNodeAdapter.obj(true).nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.promoBadges)
    // A null promoLegalInfo is still written, as an explicit JSON null.
    writer.name("promoLegalInfo")
    LegalTextAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.promoLegalInfo)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "groups",
    "paymentButtons",
    "promoBadges",
    "promoLegalInfo",
  )
}
