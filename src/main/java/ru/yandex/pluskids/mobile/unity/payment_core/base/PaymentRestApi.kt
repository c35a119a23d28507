/*
 * Retrofit interface for the offers target GET, sending the boolean as the is_onyx query
 * parameter.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import retrofit2.http.GET
import retrofit2.http.Query

internal interface PaymentRestApi {

    @GET("api/v5/payments/offers/target")
    suspend fun getPlusTarget(@Query("is_onyx") isOnyx: Boolean): PlusTargetResult
}
