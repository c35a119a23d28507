/*
 * Serializes a CheckoutInput as GraphQL variables by writing name/value pairs into an object the
 * caller has already opened, and refuses to read one back. Optional fields are written only when
 * they hold Optional.Present (imported as Variable). An absent tariffId, offerFor, target,
 * storeOffersData or experimentFlags therefore leaves its key out entirely, while optionsIds,
 * language and the two boolean flags are written on every call. Scalars tied to OfferNameScalar
 * are resolved from customScalarAdapters at call time, so that scalar type must be registered
 * there.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.adapter.StoreOffersAdapter
import app.purchase.OfferNameScalar
import invoice.CheckoutInput
import com.apollographql.apollo3.api.BooleanAdapter as BOOLEAN
import com.apollographql.apollo3.api.Optional.Present as Variable
import com.apollographql.apollo3.api.StringAdapter as TARGET_ENUM
import app.adapter.TransitionLanguageAdapter as LanguageAdapter

object InputOnlyAdapter : Adapter<CheckoutInput> {
  /**
   * Parsing this type from a response always throws IllegalStateException, since it is only ever
   * sent outward.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput {
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput) {
    // Present and Absent behave differently here: a Present holding null still writes "tariffId":
    // null through nullable(), whereas Absent writes nothing.
    if (value.tariffId is Variable) {
      writer.name("tariffId")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().present()
        .toJson(writer, customScalarAdapters, value.tariffId)
    }

    // optionsIds is written unconditionally as a list, with each element passing through the same
    // OfferNameScalar adapter.
    writer.name("optionsIds")
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).list()
      .toJson(writer, customScalarAdapters, value.optionsIds)

    if (value.offerFor is Variable) {
      writer.name("offerFor")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().present()
        .toJson(writer, customScalarAdapters, value.offerFor)
    }

    writer.name("language")
    LanguageAdapter.toJson(writer, customScalarAdapters, value.language)

    // target goes through present() without nullable(), so a Present value must hold a non-null
    // string; TARGET_ENUM is StringAdapter under another name.
    if (value.target is Variable) {
      writer.name("target")
      TARGET_ENUM.present()
        .toJson(writer, customScalarAdapters, value.target)
    }

    if (value.storeOffersData is Variable) {
      writer.name("storeOffersData")
      StoreOffersAdapter.obj().nullable().present()
        .toJson(writer, customScalarAdapters, value.storeOffersData)
    }

    if (value.experimentFlags is Variable) {
      writer.name("experimentFlags")
      StringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.experimentFlags)
    }

    writer.name("checkSilentInvoiceAvailability")
    BOOLEAN
      .toJson(writer, customScalarAdapters, value.checkSilentInvoiceAvailability)

    // The output key order follows the order of these statements, so this key comes last, after
    // checkSilentInvoiceAvailability.
    writer.name("skipPaymentMethodsGroups")

    BOOLEAN
      .toJson(writer, customScalarAdapters, value.skipPaymentMethodsGroups)
  }
}
