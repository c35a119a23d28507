package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.TemplateTag

object SkuScalarAdapter : b_2<TemplateTag> {

  /**
   * A null from the reader throws at !!, so lookup never receives null.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      TemplateTag.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: TemplateTag,
  ) {
    writer.W0(value.value)
  }
}
