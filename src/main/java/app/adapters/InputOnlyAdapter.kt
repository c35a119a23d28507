package app.adapters

import app.adapter.StoreOffersAdapter
import app.json.CustomScalarAdapters
import app.json.JsonReader
import app.json.JsonWriter
import app.json.ValueAdapter
import app.purchase.OfferNameScalar
import invoice.CheckoutInput

/**
 * Writes CheckoutInput for sending only. It is never parsed.
 */
object InputOnlyAdapter : ValueAdapter<CheckoutInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput {
    // This always throws, because this type may appear only as input.
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput) {
    // Optional fields are written only when they hold a Variable. Otherwise the key is left out
    // entirely rather than sent as null.
    if (value.tariffId is Variable) {
      writer.name("tariffId")
      // tariffId and offerFor share the adapter registered for OfferNameScalar in
      // customScalarAdapters.
      customScalarAdapters.adapterFor(OfferNameScalar.scalarType).nullable().present()
        .toJson(writer, customScalarAdapters, value.tariffId)
    }

    // optionsIds, language and the two booleans below are always written.
    writer.name("optionsIds")
    customScalarAdapters.adapterFor(OfferNameScalar.scalarType).list()
      .toJson(writer, customScalarAdapters, value.optionsIds)

    if (value.offerFor is Variable) {
      writer.name("offerFor")
      customScalarAdapters.adapterFor(OfferNameScalar.scalarType).nullable().present()
        .toJson(writer, customScalarAdapters, value.offerFor)
    }

    writer.name("language")
    LanguageAdapter.toJson(writer, customScalarAdapters, value.language)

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
      STRING.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.experimentFlags)
    }

    writer.name("checkSilentInvoiceAvailability")
    BOOLEAN
      .toJson(writer, customScalarAdapters, value.checkSilentInvoiceAvailability)

    writer.name("skipPaymentMethodsGroups")

    BOOLEAN
      .toJson(writer, customScalarAdapters, value.skipPaymentMethodsGroups)
  }
}
