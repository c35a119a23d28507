package app.adapters

import app.checkout2.PassportAvatarAdapter
import invoice.UserData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object ProfileTypenameAdapter : b_2<UserData.ProfileAvatar> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    /**
     * The loop reads only __typename. PassportAvatarAdapter then reads the avatar fields from the
     * same reader after e(). A missing __typename throws NullPointerException at the !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): UserData.ProfileAvatar {
        var __typename: String? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val avatar = PassportAvatarAdapter.a(reader, customScalarAdapters)
        return UserData.ProfileAvatar(
            typename = __typename!!,
            avatar = avatar
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: UserData.ProfileAvatar) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: g_2, customScalarAdapters: o_2, value: UserData.ProfileAvatar) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        // No F0 comes first, so the avatar fields sit beside __typename in one object.
        PassportAvatarAdapter.write(writer, customScalarAdapters, value.avatar)
    }
}
