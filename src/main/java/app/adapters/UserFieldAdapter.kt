package app.adapters

import invoice.UserData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object UserFieldAdapter : b_2<UserData.UserField> {
    private val RESPONSE_FIELDS: List<String> = listOf("user")

    /**
     * user is the only field here without !!, so an absent user gives UserField(user = null)
     * instead of throwing.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): UserData.UserField {
        var user: UserData.UserProfile? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                // The read and write paths must keep the same d_2.b(d_2.d(UserAdapter, …))
                // wrapping.
                0 -> user = d_2.b(d_2.d(UserAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserData.UserField(
            user = user
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: UserData.UserField) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: g_2, customScalarAdapters: o_2, value: UserData.UserField) {
        writer.F0("user")
        d_2.b(d_2.d(UserAdapter, false, 1, null)).b(writer, customScalarAdapters, value.user)
    }
}
