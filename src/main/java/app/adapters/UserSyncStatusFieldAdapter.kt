/*
 * Converts a PaymentQuery.UserSyncStatusField, whose one field userSyncStatus is a
 * PaymentQuery.PaymentQueryData. StatusAdapter decodes and encodes it inside obj(), which adds the
 * nested object's braces. This wrapper is not buffered, so the nested read gets the streaming
 * reader as it is.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.PaymentQuery

object UserSyncStatusFieldAdapter : Adapter<PaymentQuery.UserSyncStatusField> {
    private val RESPONSE_FIELDS: List<String> = listOf("userSyncStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentQuery.UserSyncStatusField {
        var userSyncStatus: PaymentQuery.PaymentQueryData? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> userSyncStatus = StatusAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: if the key never appears, the !! throws a NullPointerException.
        return PaymentQuery.UserSyncStatusField(
            userSyncStatus = userSyncStatus!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentQuery.UserSyncStatusField) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentQuery.UserSyncStatusField) {
        // The name comes first, and then the wrapped adapter writes the nested object as its
        // value.
        writer.name("userSyncStatus")
        StatusAdapter.obj().toJson(writer, customScalarAdapters, value.userSyncStatus)
    }
}
