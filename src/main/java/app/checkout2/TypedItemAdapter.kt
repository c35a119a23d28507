package app.checkout2

object TypedItemAdapter : N2.b_2<TypedItem> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedItem {
      var typename: String? = null
      // Only __typename is taken here, and the first other index ends the loop. If __typename is
      // missing, the !! below throws.
      while (reader.B1(RESPONSE_NAMES) == 0) {
        typename = N2.d_2.a.a(reader, customScalarAdapters)
      }
      // Rewind so the fragment adapter reads the same object again
      reader.e()
      val backgroundTv = BackgroundTvAdapter.a(reader, customScalarAdapters)
      return TypedItem(typename!!, backgroundTv)
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: TypedItem,
    ) {
      writer.F0("__typename")
      N2.d_2.a.b(writer, customScalarAdapters, value.typename)
      BackgroundTvAdapter.b(writer, customScalarAdapters, value.backgroundTv)
    }
  }
