package app.adapters

import app.adapter.GeoTargetAdapter
import app.purchase.LongScalar
import app.purchase.StringToAnyMapScalar
import invoice.TestInput

object TestInputAdapter : N2.b_2<TestInput> {
  /**
   * This type is only ever written; reading one always throws IllegalStateException.
   */
  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TestInput = throw IllegalStateException("Input type used in output position")

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: TestInput,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  // Only fields that are present get written.
  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: TestInput,
  ) {
    // The three fields go out in this order. A field whose value is not an N2.D_2.c_2 is skipped
    // whole, key included.
    if (`value`.locationInput is N2.D_2.c_2) {
      writer.F0("locationInput")
      N2.d_2.e(N2.d_2.b(N2.d_2.c(GeoTargetAdapter))).d(writer, customScalarAdapters, `value`.locationInput)
    }
    if (`value`.params is N2.D_2.c_2) {
      writer.F0("params")
      N2.d_2.e(N2.d_2.b(customScalarAdapters.h(StringToAnyMapScalar.scalarType))).d(writer, customScalarAdapters,
          `value`.params)
    }
    if (`value`.testIds is N2.D_2.c_2) {
      writer.F0("testIds")
      N2.d_2.e(N2.d_2.b(N2.d_2.a(customScalarAdapters.h(LongScalar.scalarType)))).d(writer, customScalarAdapters,
          `value`.testIds)
    }
  }
}
