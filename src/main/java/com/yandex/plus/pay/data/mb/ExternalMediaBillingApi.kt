/*
 * Declares the media billing calls: checkout and configurator screens, subscription and user
 * status, presale, and Google Play receipt submission. Each call returns a NetworkResponse. create
 * builds the implementation from a copy of the given OkHttp client and a HostCallFactory, with the
 * host provider and the base URL both derived from one UriProvider. It adds a JSON converter so
 * that request bodies and responses pass through the supplied Json instance.
 */
package com.yandex.plus.pay.data.mb

import app.endpoints.HostProviderFactory
import app.endpoints.UriProvider
import json.Json
import network.HostCallFactory
import network.JsonConverterFactory
import app.network5.NetworkResponseCallAdapterFactory
import com.yandex.plus.home.common.network.NetworkResponse
import billing.VelreNex
import billing.VelreNexRequest
import billing.ConfiguratorScreen
import billing.ConfiguratorScreenRequest
import billing.CounterOfferRequest
import offer.dto.IxriVo
import billing.GooglePlaySubmitReceiptRequest
import billing.GooglePlaySubmitReceiptResponse
import offer.dto.Presale
import offer.dto.PresaleRequest
import billing.SubscriptionsStatus
import billing.UserStatus
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ExternalMediaBillingApi {

    /**
     * These paths have no leading slash, so Retrofit appends them to the base URL's path rather
     * than to the host root.
     */
    @POST("api/v1/widget/checkout/screen/counter-offer")
    suspend fun fetchCounterOffer(
        @Body request: CounterOfferRequest,
    ): NetworkResponse<IxriVo>

    @POST("api/v1/widget/checkout/screen/closing-offer")
    suspend fun fetchVelreNex(
        @Body request: VelreNexRequest,
    ): NetworkResponse<VelreNex>

    @POST("api/v1/widget/configurator/screen")
    suspend fun fetchConfiguratorScreen(
        @Body request: ConfiguratorScreenRequest,
    ): NetworkResponse<ConfiguratorScreen>

    /**
     * Both query values are plain strings, so any set of synchronization types must already be
     * joined into one string before this call.
     */
    @GET("api/v14/mobile/subscriptions/status")
    suspend fun fetchSubscriptionsStatus(
        @Query("id") id: String,
        @Query("synchronizationTypes") synchronizationTypes: String,
    ): NetworkResponse<SubscriptionsStatus>

    @GET("api/v14/users/status")
    suspend fun fetchUserStatus(): NetworkResponse<UserStatus>

    @POST("api/v14/mobile/subscriptions/google-play/submit-receipt")
    suspend fun submitGooglePlayReceipt(
        @Body request: GooglePlaySubmitReceiptRequest
    ): NetworkResponse<GooglePlaySubmitReceiptResponse>

    @POST("api/v1/widget/checkout/screen/presale")
    suspend fun fetchPresaleScreen(
        @Body request: PresaleRequest
    ): NetworkResponse<Presale>

    companion object {

        fun create(
            okHttpClient: OkHttpClient,
            mediaBillingUrlProvider: UriProvider,
            json: Json,
        ): ExternalMediaBillingApi {
            // newBuilder().build() gives the delegate its own client instance, which shares the
            // caller's settings, so the caller's client object is left untouched.
            val callFactory = HostCallFactory(
                delegate = okHttpClient.newBuilder().build(),
                hostProvider = HostProviderFactory.createHostProvider(mediaBillingUrlProvider)
            )
            // Retrofit rejects a base URL whose path does not end in a slash, so the provider's
            // URI must satisfy that.
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
                .addConverterFactory(JsonConverterFactory(json))
                .callFactory(callFactory)
                .baseUrl(mediaBillingUrlProvider.uri.toString())
                .build()

            return retrofit.create(ExternalMediaBillingApi::class.java)
        }
    }
}
