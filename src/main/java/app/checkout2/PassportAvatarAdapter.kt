package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object PassportAvatarAdapter: b_2<Avatar> {
  private val RESPONSE_NAMES: List<String> = listOf("empty", "passportAvatarId")

  override fun a(reader: f_2, customScalarAdapters: o_2): Avatar {
    var empty: Boolean? = null
    var passportAvatarId: String? = null
    while(true) {
      // Branch numbers are positions in RESPONSE_NAMES and any other result ends the loop, so
      // reordering the list means renumbering these branches.
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> empty = d_2.f.a(reader, customScalarAdapters)
        1 -> passportAvatarId = d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required. A field never read stays null and the !! throws.
    return Avatar(
      empty = empty!!,
      passportAvatarId = passportAvatarId!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: Avatar,
  ) {
    writer.F0("empty")
    d_2.f.b(writer, customScalarAdapters, value.empty)
    writer.F0("passportAvatarId")
    d_2.a.b(writer, customScalarAdapters, value.passportAvatarId)
  }
}
