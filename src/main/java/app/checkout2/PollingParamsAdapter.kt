/*
 * Converts the polling settings object, which has two required integer fields, retryDelayMillis
 * and timeoutMillis, both read and written through IntAdapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object PollingParamsAdapter : Adapter<Invoice.InvoicePollingParams> {
    private val fieldNames = listOf("retryDelayMillis", "timeoutMillis")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Invoice.InvoicePollingParams {
        var retryDelayMillis: Int? = null
        var timeoutMillis: Int? = null

        // Keys can come in either order. For {"timeoutMillis": 30000, "retryDelayMillis": 500},
        // selectName returns 1 and then 0, filling timeoutMillis and then retryDelayMillis.
        loop@ while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> retryDelayMillis = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> timeoutMillis = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If either key is missing, its variable is still null and !! throws NullPointerException;
        // no default delay or timeout is applied.
        return Invoice.InvoicePollingParams(
            retryDelayMillis = retryDelayMillis!!,
            timeoutMillis = timeoutMillis!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Invoice.InvoicePollingParams
    ) {
        writer.name("retryDelayMillis")
        IntAdapter.toJson(writer, customScalarAdapters, value.retryDelayMillis)
        writer.name("timeoutMillis")
        IntAdapter.toJson(writer, customScalarAdapters, value.timeoutMillis)
    }
}
