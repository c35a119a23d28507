/*
 * Declares Retrofit endpoints for the billing backend, covering offers, payment and counter-offer
 * screens, user and subscription status, and purchase submission. Each method is a Kotlin suspend
 * function seen from Java. The trailing Continuation receives the NetworkResponse, and the Object
 * return value is either the result or the coroutine suspension marker. GET calls send their data
 * as query parameters, and most POST calls send a request body.
 */
package com.yandex.plus.pay.internal.network;

import com.yandex.plus.home.common.network.NetworkResponse;
import offer.dto.IxriVo;
import offer.dto.IxriVoRequest;
import com.yandex.plus.pay.internal.network.dto.PaymentScreenDto;
import com.yandex.plus.pay.internal.network.dto.PaymentScreenRequestDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitDto;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitRequest;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubscriptionInfoDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayUserInfoDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayUserStatusDto;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface ExternalMediaBillingApi {
    /**
     * productIds travels as one query value, so several ids must already be joined into a single
     * string. Retrofit leaves out any query parameter whose value is null.
     */
    @GET(value = "api/v14/mobile/offers")
    Object getOffers(
        @Query("target") final String target,
        @Query("productIds") final String productIds,
        @Query("language") final String language,
        Continuation<? super NetworkResponse<PlusPayOffersDto>> continuation
    );

    /**
     * On v1, as is the counter offers' path; all other paths use v14.
     */
    @POST(value = "api/v1/widget/configurator/screen")
    Object getPaymentScreen(
        @Body final PaymentScreenRequestDto paymentScreenRequestDto,
        Continuation<? super NetworkResponse<PaymentScreenDto>> continuation
    );

    /**
     * The counter offers for an offer whose purchase failed.
     */
    @POST(value = "api/v1/widget/checkout/screen/counter-offer")
    Object getCounterOffers(
        @Body final IxriVoRequest request,
        Continuation<? super NetworkResponse<IxriVo>> continuation
    );

    /**
     * Like getUserStatus, this call identifies the user only by the uid query parameter.
     */
    @GET(value = "api/v14/users/extended-info")
    Object getExtendedUserInfo(
        @Query("uid") final String uid,
        Continuation<? super NetworkResponse<PlusPayUserInfoDto>> continuation
    );

    @GET(value = "api/v14/users/status")
    Object getUserStatus(
        @Query("uid") final String uid,
        Continuation<? super NetworkResponse<PlusPayUserStatusDto>> continuation
    );

    /**
     * synchronizationTypes is sent as a single string value, the same way productIds is in
     * getOffers.
     */
    @GET(value = "api/v14/mobile/subscriptions/status")
    Object getSubscriptionStatus(
        @Query("id") String id,
        @Query("synchronizationTypes") String synchronizationTypes,
        Continuation<? super NetworkResponse<PlusPaySubscriptionInfoDto>> continuation
    );

    /**
     * The receipt details travel in the request body, not in the URL.
     */
    @POST(value = "api/v14/mobile/subscriptions/google-play/submit-receipt")
    Object submitGoogleReceipt(
        @Body final PlusPaySubmitRequest request,
        Continuation<? super NetworkResponse<PlusPaySubmitDto>> continuation
    );

    /**
     * Unlike the other POST calls here, this one has no body. Every argument becomes a query
     * parameter, so a null externalCallerPayload is simply left out of the URL.
     */
    @POST("api/v14/mobile/subscriptions/native/submit")
    Object submitNativePayment(
        @Query("offerId") String offerId,
        @Query("target") String target,
        @Query("paymentMethodId") String paymentMethodId,
        @Query("origin") String origin,
        @Query("externalCallerPayload") String externalCallerPayload,
        Continuation<? super NetworkResponse<PlusPaySubmitDto>> continuation
    );
}
