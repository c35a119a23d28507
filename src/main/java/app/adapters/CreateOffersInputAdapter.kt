/*
 * Serializes a CreateOffersInput into GraphQL variable JSON and never reads one, because fromJson
 * always throws. toJson forwards to write, which emits one name/value pair per field in a fixed
 * order and leaves opening and closing the enclosing JSON object to the caller. Plain strings go
 * through StringAdapter. Offer-name and URL fields go through adapters looked up in
 * customScalarAdapters by scalar type, and language and templateTag use their own adapters. The
 * four Optional fields are written only when Present, so an Absent field drops its key entirely
 * while Present(null) writes an explicit null.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import app.adapter.TransitionLanguageAdapter
import app.adapter.TemplateTagAdapter
import app.purchase.OfferNameScalar
import app.purchase.UrlScalar
import invoice.CreateOffersInput

object CreateOffersInputAdapter : Adapter<CreateOffersInput> {
  /**
   * Input objects are only sent, never parsed from a response, so any attempt to read one is
   * treated as a programming error.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateOffersInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateOffersInput
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateOffersInput
  ) {
    writer.name("eventSessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)
    // Absent omits the key, while Present(null) passes through the nullable() layer and is written
    // as null, so omitted and explicit null stay distinguishable in the JSON.
    if (value.tariffId is Present) {
      writer.name("tariffId")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().present().toJson(writer,
          customScalarAdapters, value.tariffId)
    }
    // optionsIds is required and its adapter has no nullable() layer, so every element must be a
    // non-null offer name; an empty list is written as [].
    writer.name("optionsIds")
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).list().toJson(writer,
        customScalarAdapters, value.optionsIds)
    if (value.offerFor is Present) {
      writer.name("offerFor")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).nullable().present().toJson(writer,
          customScalarAdapters, value.offerFor)
    }
    writer.name("language")
    TransitionLanguageAdapter.toJson(writer, customScalarAdapters, value.language)
    writer.name("origin")
    StringAdapter.toJson(writer, customScalarAdapters, value.origin)
    // paymentMethodId uses the built-in nullable string adapter rather than a custom scalar
    // lookup, but follows the same Present rule as tariffId.
    if (value.paymentMethodId is Present) {
      writer.name("paymentMethodId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.paymentMethodId)
    }
    writer.name("returnPath")
    customScalarAdapters.responseAdapterFor<String>(UrlScalar.scalarType).toJson(writer, customScalarAdapters,
        value.returnPath)
    writer.name("source")
    StringAdapter.toJson(writer, customScalarAdapters, value.source)
    writer.name("target")
    StringAdapter.toJson(writer, customScalarAdapters, value.target)
    writer.name("templateTag")
    TemplateTagAdapter.toJson(writer, customScalarAdapters, value.templateTag)
    writer.name("developerPayload")
    StringAdapter.toJson(writer, customScalarAdapters, value.developerPayload)
    writer.name("offersPositionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.offersPositionId)
    writer.name("offersBatchId")
    StringAdapter.toJson(writer, customScalarAdapters, value.offersBatchId)
    writer.name("externalCallerPayload")
    StringAdapter.toJson(writer, customScalarAdapters, value.externalCallerPayload)
    // silentRequested is the only boolean field and is written last, as a JSON true or false.
    writer.name("silentRequested")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.silentRequested)
  }
}
