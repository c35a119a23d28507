package payment.web

import com.yandex.plus.home.common.network.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The invoice calls of a native purchase at the subscription service: an invoice is created for
 * an offer, started (the service charges the payment method), then polled until its status is
 * final. Results arrive wrapped in NetworkResponse, as the service's other calls.
 */
interface InvoiceApi {
    @POST("api/v14/mobile/invoices")
    suspend fun createInvoice(
        @Query("tariffId") tariffId: String?,
        @Query("optionIds") optionIds: String?,
        @Query("target") target: String,
        @Query("offersBatchId") offersBatchId: String,
        @Query("offersPositionId") offersPositionId: String,
        @Query("paymentMethodId") paymentMethodId: String?,
        @Query("origin") origin: String?,
        @Query("externalCallerPayload") externalCallerPayload: String,
        @Query("forceCreate") forceCreate: Boolean,
    ): NetworkResponse<InvoiceDto>

    @POST("api/v14/mobile/invoices/{id}/start")
    suspend fun startInvoice(@Path("id") id: String): NetworkResponse<InvoiceDto>

    @GET("api/v14/mobile/invoices/{id}")
    suspend fun getInvoice(@Path("id") id: String): NetworkResponse<InvoiceDto>
}
