package app.adapters

import app.purchase.OfferNameScalar
import invoice.OffersInput

/**
 * Input type that is only ever written. fromJson always throws.
 */
object OffersInputAdapter : ValueAdapter<OffersInput> {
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
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)
    writer.name("purchasedOptionOffers")
    // This key is always written. Its entries may be null.
    Adapters.list(Adapters.nullable(customScalarAdapters.adapterFor(OfferNameScalar.type))).write(writer,
        customScalarAdapters, value.purchasedOptionOffers)
    // An Absent value leaves the key out entirely, so the receiver sees no key at all.
    // Present(null) still writes an explicit null. flags and testIds follow the same rule.
    if (value.purchasedTariffOffers is Present) {
      writer.name("purchasedTariffOffers")
      Adapters.optional(Adapters.nullable(customScalarAdapters.adapterFor(OfferNameScalar.type))).write(writer,
          customScalarAdapters, value.purchasedTariffOffers)
    }
    if (value.flags is Present) {
      writer.name("flags")
      Adapters.optional(Adapters.FlagAdapter).write(writer, customScalarAdapters,
          value.flags)
    }
    if (value.testIds is Present) {
      writer.name("testIds")
      Adapters.optional(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).write(writer,
          customScalarAdapters, value.testIds)
    }
    // target and language have no Present check and are always written.
    writer.name("target")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.target)
    writer.name("language")
    Adapters.NonNullStringAdapter.toJson(writer, customScalarAdapters, value.language)
  }
}
