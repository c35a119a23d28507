package app.adapters

import invoice.PaymentQuery
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object UserSyncStatusFieldAdapter : b_2<PaymentQuery.UserSyncStatusField> {
    private val RESPONSE_FIELDS: List<String> = listOf("userSyncStatus")

    /**
     * userSyncStatus is required. If B1 ends the loop before index 0 appears, the !! throws
     * NullPointerException.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): PaymentQuery.UserSyncStatusField {
        var userSyncStatus: PaymentQuery.PaymentQueryData? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                // StatusAdapter decodes this field. Keep this d_2.d wrapping identical to the one
                // in write.
                0 -> userSyncStatus = d_2.d(StatusAdapter, false, 1, null).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return PaymentQuery.UserSyncStatusField(
            userSyncStatus = userSyncStatus!!
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: PaymentQuery.UserSyncStatusField) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: PaymentQuery.UserSyncStatusField) {
        writer.F0("userSyncStatus")
        d_2.d(StatusAdapter, false, 1, null).b(writer, customScalarAdapters, value.userSyncStatus)
    }
}
