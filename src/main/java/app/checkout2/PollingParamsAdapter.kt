package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object PollingParamsAdapter : b_2<Invoice.InvoicePollingParams> {
    private val fieldNames = listOf("retryDelayMillis", "timeoutMillis")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): Invoice.InvoicePollingParams {
        // Both values are Int milliseconds, so nothing above Int.MAX_VALUE, 2147483647 ms or about
        // 24.8 days, fits.
        var retryDelayMillis: Int? = null
        var timeoutMillis: Int? = null

        loop@ while (true) {
            when (reader.B1(fieldNames)) {
                0 -> retryDelayMillis = d_2.b.a(reader, customScalarAdapters)
                1 -> timeoutMillis = d_2.b.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Both fields are required; a missing retryDelayMillis or timeoutMillis makes !! throw
        // instead of defaulting to zero.
        return Invoice.InvoicePollingParams(
            retryDelayMillis = retryDelayMillis!!,
            timeoutMillis = timeoutMillis!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: Invoice.InvoicePollingParams
    ) {
        writer.F0("retryDelayMillis")
        d_2.b.b(writer, customScalarAdapters, value.retryDelayMillis)
        writer.F0("timeoutMillis")
        d_2.b.b(writer, customScalarAdapters, value.timeoutMillis)
    }
}
