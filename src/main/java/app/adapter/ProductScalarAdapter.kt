package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.TransitionLanguage

object ProductScalarAdapter : b_2<TransitionLanguage> {

  /**
   * The non-null assertion throws on null before lookup is called.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      TransitionLanguage.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: TransitionLanguage,
  ) {
    writer.W0(value.value)
  }
}
