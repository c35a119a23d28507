package app.checkout2

import app.purchase.TariffNameScalar

object NamedAdapter : N2.b_2<BannerContent.NamedValue> {
    private val RESPONSE_NAMES = listOf("name")

    /**
     * A missing name makes the !! below throw NullPointerException.
     */
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): BannerContent.NamedValue {
      var name: String? = null
      while (true) { 
        when (reader.B1(RESPONSE_NAMES)) {
          // Reading and writing both use the adapter registered for TariffNameScalar.scalarType,
          // so a value round-trips through one registration.
          0 -> name = customScalarAdapters.h<String>(TariffNameScalar.scalarType).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return BannerContent.NamedValue(
        name = name!!
      )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: BannerContent.NamedValue) {
      writer.F0("name")
      customScalarAdapters.h<String>(TariffNameScalar.scalarType).b(writer, customScalarAdapters, value.name)
    }
  }
