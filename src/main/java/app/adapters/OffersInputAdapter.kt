/*
 * Writes an OffersInput as GraphQL variable JSON; reading throws because the type only travels to
 * the server. write always emits eventSessionId, purchasedOptionOffers, target and language. It
 * adds purchasedTariffOffers, flags and testIds only when they are Present, and it expects the
 * caller to have opened the enclosing object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import app.purchase.OfferNameScalar
import invoice.OffersInput

object OffersInputAdapter : Adapter<OffersInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OffersInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OffersInput
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OffersInput
  ) {
    writer.name("eventSessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)
    writer.name("purchasedOptionOffers")
    // The list is required but its elements may be null, the reverse of testIds below, where the
    // whole list may be null but each entry is a non-null string.
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().list().toJson(writer,
        customScalarAdapters, value.purchasedOptionOffers)
    if (value.purchasedTariffOffers is Present) {
      writer.name("purchasedTariffOffers")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().present().toJson(writer,
          customScalarAdapters, value.purchasedTariffOffers)
    }
    if (value.flags is Present) {
      writer.name("flags")
      // present() unwraps the Optional and hands its content to Adapters.FlagAdapter; unlike the
      // other optional fields, no nullable() layer is added here.
      Adapters.FlagAdapter.present().toJson(writer, customScalarAdapters,
          value.flags)
    }
    if (value.testIds is Present) {
      writer.name("testIds")
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.testIds)
    }
    writer.name("target")
    StringAdapter.toJson(writer, customScalarAdapters, value.target)
    // language is written as a plain string here, whereas the offer-creating input types serialize
    // it through TransitionLanguageAdapter.
    writer.name("language")
    StringAdapter.toJson(writer, customScalarAdapters, value.language)
  }
}
