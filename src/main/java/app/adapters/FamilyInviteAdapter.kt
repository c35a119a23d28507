package app.adapters

import invoice.FamilyStatus

object FamilyInviteAdapter : N2.b_2<FamilyStatus.FamilyStatusData> {
  private val RESPONSE_NAMES = listOf("familyInvite")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      FamilyStatus.FamilyStatusData {
    // The local named WebViewInvite holds the familyInvite value.
    var WebViewInvite: FamilyStatus.WebViewInvite? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // Any index other than 0 ends the loop, so familyInvite is the only field read.
        0 -> WebViewInvite =
            N2.d_2.c(WebViewInviteAdapter).a(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // familyInvite is required; a missing one throws NullPointerException here.
    return FamilyStatus.FamilyStatusData(
      familyInvite = WebViewInvite!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.FamilyStatusData,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.FamilyStatusData,
  ) {
    writer.F0("familyInvite")
    N2.d_2.c(WebViewInviteAdapter).b(writer,
        customScalarAdapters,
        `value`.familyInvite)
  }
}
