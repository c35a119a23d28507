package app.checkout2

import app.purchase.LongScalar

object PriceInfoAdapter : N2.b_2<OffersData.PriceInfo> {
    /**
     * Indexes here match the when branches, so order and numbering must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("totalPrice", "timestamp", "maxPoints")
    /**
     * totalPrice and timestamp are required, and their !! throws NullPointerException when either
     * is absent. maxPoints may stay null.
     */
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): OffersData.PriceInfo {
      var totalPrice: OffersData.ItemWrapper? = null
      var timestamp: Long? = null
      var maxPoints: OffersData.MaxPoints? = null
      while (true) {
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> totalPrice = N2.d_2.c(TotalPriceAdapter, true).a(reader, customScalarAdapters)
          // Both directions fetch the Long adapter from customScalarAdapters by
          // LongScalar.scalarType, so they share one timestamp format.
          1 -> timestamp = customScalarAdapters.h<Long>(LongScalar.scalarType).a(reader, customScalarAdapters)
          2 -> maxPoints = N2.d_2.b(N2.d_2.c(MaxPointsAdapter, true)).a(reader, customScalarAdapters)
          else -> return OffersData.PriceInfo(
              totalPrice = totalPrice!!,
              timestamp = timestamp!!,
              maxPoints = maxPoints
            )
        }
      }
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: OffersData.PriceInfo,
    ) {
      writer.F0("totalPrice")
      N2.d_2.c(TotalPriceAdapter, true).b(writer, customScalarAdapters, value.totalPrice)

      writer.F0("timestamp")
      customScalarAdapters.h<Long>(LongScalar.scalarType).b(writer, customScalarAdapters, value.timestamp)

      writer.F0("maxPoints")
      N2.d_2.b(N2.d_2.c(MaxPointsAdapter, true)).b(writer, customScalarAdapters, value.maxPoints)
    }
  }
