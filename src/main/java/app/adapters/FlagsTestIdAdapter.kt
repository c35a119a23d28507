package app.adapters

import app.purchase.LongScalar
import invoice.TestInput

object FlagsTestIdAdapter : N2.b_2<TestInput.FlagsTestId> {
  private val RESPONSE_NAMES = listOf("flags", "testId")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TestInput.FlagsTestId {
    var flags: kotlin.collections.List<kotlin.String>? = null
    var testId: kotlin.Long? = null
    // The loop ends at the first index other than 0 or 1, so the two fields can arrive in either
    // order.
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> flags = N2.d_2.a(N2.d_2.a).a(reader, customScalarAdapters)
        // testId goes through the adapter registered for LongScalar.scalarType, which write uses
        // again.
        1 -> testId = customScalarAdapters.h(LongScalar.scalarType).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required; one that was never read throws NullPointerException here.
    return TestInput.FlagsTestId(
      flags = flags!!,
      testId = testId!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: TestInput.FlagsTestId,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: TestInput.FlagsTestId,
  ) {
    writer.F0("flags")
    N2.d_2.a(N2.d_2.a).d(writer, customScalarAdapters,
        `value`.flags)
    writer.F0("testId")
    customScalarAdapters.h(LongScalar.scalarType).b(writer, customScalarAdapters,
        `value`.testId)
  }
}
