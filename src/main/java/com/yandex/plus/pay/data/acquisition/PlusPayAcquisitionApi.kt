/*
 * Declares one POST call to the offers endpoint and a factory that builds its implementation. The
 * call sends a session id and a one-click flag as query parameters and the request DTO as a JSON
 * body. create copies the given OkHttp client into a HostCallFactory whose host provider is built
 * from the same UriProvider that supplies the base URL. It then registers the NetworkResponse call
 * adapter and the JSON converter before Retrofit generates the proxy.
 */
package com.yandex.plus.pay.data.acquisition

import acquisition.geo.PlusPayAcquisitionGetRalleNixRequestDto
import app.endpoints.HostProviderFactory
import app.endpoints.UriProvider
import json.Json
import network.HostCallFactory
import network.JsonConverterFactory
import app.network5.NetworkResponseCallAdapterFactory
import com.yandex.plus.home.common.network.NetworkResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface PlusPayAcquisitionApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * segments in the base URL. The response body is left untyped as Any.
     */
    @POST("/api/v2/offers")
    suspend fun getRalleNix(
        @Query("eventSessionId") sessionId: String,
        @Query("oneClickSupported") isOneClickSupported: Boolean,
        @Body body: PlusPayAcquisitionGetRalleNixRequestDto,
    ): NetworkResponse<Any>

    companion object {

        fun create(
            okHttpClient: OkHttpClient,
            acquisitionUrlProvider: UriProvider,
            json: Json,
        ): PlusPayAcquisitionApi {
            val callFactory = HostCallFactory(
                delegate = okHttpClient.newBuilder().build(),
                hostProvider = HostProviderFactory.createHostProvider(acquisitionUrlProvider)
            )
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
                .addConverterFactory(JsonConverterFactory(json))
                .callFactory(callFactory)
                .baseUrl(acquisitionUrlProvider.uri.toString())
                .build()

            return retrofit.create(PlusPayAcquisitionApi::class.java)
        }
    }
}
