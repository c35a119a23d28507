package app.checkout2

object LegalInfoAdapter : N2.b_2<OffersData.LegalInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
        OffersData.LegalInfo {
      var typename: String? = null
      // Only __typename is taken here, and the first other index ends the loop. If __typename is
      // missing, the !! below throws NullPointerException.
      while (reader.B1(RESPONSE_NAMES) == 0) {
        typename = N2.d_2.a.a(reader, customScalarAdapters)
      }
      // Rewind so the fragment adapter reads the same object again
      reader.e()
      val legalInfo = SectionAdapter.a(reader, customScalarAdapters)
      return OffersData.LegalInfo(typename!!, legalInfo)
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: OffersData.LegalInfo,
    ) {
      writer.F0("__typename")
      N2.d_2.a.b(writer, customScalarAdapters, value.typename)
      SectionAdapter.b(writer, customScalarAdapters, value.legalInfo)
    }
  }
