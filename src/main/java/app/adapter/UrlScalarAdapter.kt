package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.Url

object UrlScalarAdapter : b_2<Url> {

  /**
   * A null from the reader throws here, so lookup only gets non-null values.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      Url.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: Url,
  ) {
    writer.W0(value.value)
  }
}
