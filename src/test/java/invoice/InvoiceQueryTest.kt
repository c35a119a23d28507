/*
 * Tests the Apollo InvoiceQuery against a canned GraphQL response for one invoice, parsing it
 * through the query's adapters. The same adapters then write the data back to JSON, and the
 * query's variables are serialized on their own. Both tests read the same response string, the
 * second after replacing its status value.
 */
package invoice

import app.purchase.Currency
import app.purchase.InvoiceStatus
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonResponse
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.parseJsonResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class InvoiceQueryTest {
    private val query = InvoiceQuery("inv-1")

    private val response = """{"data":{"externalInvoice":{"__typename":"Invoice","id":"inv-1",
        "duplicateInvoice":null,"invoiceStatus":"WAIT_FOR_3DS","form":"https://pay.example/form","errorCode":null,
        "paymentMethodId":"card-1","paidAmount":{"__typename":"Price","currency":"RUB","amount":0},
        "payment":{"__typename":"Payment","id":"p-1","respCode":null,"respDesc":null,"status":"STARTED"},
        "totalAmount":{"__typename":"Price","currency":"RUB","amount":299.5},
        "invoicePollingParams":{"retryDelayMillis":1000,"timeoutMillis":60000},"widgetQrCodeParams":null}}}"""

    @Test
    fun invoiceResponseIsReadAndWrittenBackTheSameWay() {
        // dataAssertNoErrors throws if the response carries errors or no data; the invoice fields
        // are read through externalInvoice.invoice.
        val invoice = query.parseJsonResponse(response).dataAssertNoErrors.externalInvoice.invoice
        assertEquals(InvoiceStatus.WAIT_FOR_3DS, invoice.invoiceStatus)
        assertEquals(Currency("RUB"), invoice.totalAmount.invoicePrice.currency)
        // compareTo ignores scale, so 299.5 matches however the parsed BigDecimal is scaled,
        // whereas equals would not.
        assertEquals(0, BigDecimal("299.5").compareTo(invoice.totalAmount.invoicePrice.amount))
        assertEquals("STARTED", invoice.payment!!.invoicePayment.status)
        assertEquals(60000, invoice.invoicePollingParams.timeoutMillis)
        assertNull(invoice.duplicateInvoice)

        // What the adapters write reads back to equal data.
        val data = query.parseJsonResponse(response).dataAssertNoErrors
        // buildJsonString collects everything the writer emits while composeJsonResponse writes
        // the data, and returns it as a String.
        val written = buildJsonString { query.composeJsonResponse(this, data) }
        assertEquals(data, query.parseJsonResponse(written).dataAssertNoErrors)
    }

    @Test
    fun unknownStatusIsKeptAsUnknownAndVariablesCarryTheId() {
        // A status value the enum lacks parses to UNKNOWN__ instead of failing.
        val data = query.parseJsonResponse(response.replace("WAIT_FOR_3DS", "NEW_KIND")).dataAssertNoErrors
        assertEquals(InvoiceStatus.UNKNOWN__, data.externalInvoice.invoice.invoiceStatus)
        val variables = buildJsonString {
            // serializeVariables writes only the fields, so the test opens and closes the
            // enclosing object itself.
            beginObject(); query.serializeVariables(this, CustomScalarAdapters.Empty); endObject()
        }
        assertEquals("""{"id":"inv-1"}""", variables)
    }
}
