package app.adapters

import app.adapter.TokenScalarAdapter
import app.purchase.FamilyRestriction
import invoice.FamilyStatus

object WebViewInviteAdapter : N2.b_2<FamilyStatus.WebViewInvite> {
  private val RESPONSE_NAMES = listOf("webViewInvite", "inviteCancellationReason")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      FamilyStatus.WebViewInvite {
    // WebViewInvite holds a FamilyStatus.FamilyLimit, and FamilyRestriction holds the
    // inviteCancellationReason value.
    var WebViewInvite: FamilyStatus.FamilyLimit? = null
    var FamilyRestriction: FamilyRestriction? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> WebViewInvite =
            N2.d_2.b(N2.d_2.c(WebViewUrlAdapter)).a(reader,
                customScalarAdapters)
        1 -> FamilyRestriction = TokenScalarAdapter.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // webViewInvite may stay null and is passed on as is. Only inviteCancellationReason is
    // required and throws NullPointerException when absent.
    return FamilyStatus.WebViewInvite(
      webViewInvite = WebViewInvite,
      inviteCancellationReason = FamilyRestriction!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.WebViewInvite,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.WebViewInvite,
  ) {
    writer.F0("webViewInvite")
    // Write uses the same adapter chain as read, so the two stay in step.
    N2.d_2.b(N2.d_2.c(WebViewUrlAdapter)).b(writer,
        customScalarAdapters, `value`.webViewInvite)
    writer.F0("inviteCancellationReason")
    TokenScalarAdapter.writeValue(writer, customScalarAdapters, `value`.inviteCancellationReason)
  }
}
