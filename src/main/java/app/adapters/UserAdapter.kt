package app.adapters

import invoice.UserData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object UserAdapter : b_2<UserData.UserProfile> {
    private val RESPONSE_FIELDS: List<String> = listOf("id", "avatar")

    /**
     * id and avatar are both required. If either is missing, it throws NullPointerException at its
     * !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): UserData.UserProfile {
        var id: String? = null
        var avatar: UserData.ProfileAvatar? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> id = d_2.a.a(reader, customScalarAdapters)
                // ProfileTypenameAdapter reads __typename here, then the avatar fields from the
                // same reader. Keep the d_2.c(…, true) wrapping identical in write.
                1 -> avatar = d_2.c(ProfileTypenameAdapter, true).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserData.UserProfile(
            id = id!!,
            avatar = avatar!!
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: UserData.UserProfile) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: g_2, customScalarAdapters: o_2, value: UserData.UserProfile) {
        writer.F0("id")
        d_2.a.b(writer, customScalarAdapters, value.id)
        writer.F0("avatar")
        d_2.c(ProfileTypenameAdapter, true).b(writer, customScalarAdapters, value.avatar)
    }
}
