package com.yandex.plus.pay.internal.network;

import com.yandex.plus.home.common.network.NetworkResponse;
import com.yandex.plus.pay.internal.network.dto.PaymentScreenDto;
import com.yandex.plus.pay.internal.network.dto.PaymentScreenRequestDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitDto;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitRequest;
import com.yandex.plus.pay.internal.network.dto.PlusPaySubscriptionInfoDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayUserInfoDto;
import com.yandex.plus.pay.internal.network.dto.PlusPayUserStatusDto;

import jv.a_2;
import jv.f_2;
import jv.o_2;
import jv.t_2;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a trailing Continuation and returns Object, following the Kotlin suspend
 * convention. Results arrive wrapped in NetworkResponse.
 */
public interface ExternalMediaBillingApi {
    /**
     * productIds is a single string, so several ids must be combined into one value before the
     * call.
     */
    @f_2(value = "api/v14/mobile/offers")
    Object getOffers(
        @t_2("target") final String target,
        @t_2("productIds") final String productIds,
        @t_2("language") final String language,
        Continuation<? super NetworkResponse<PlusPayOffersDto>> continuation
    );

    /**
     * This is the only path on v1; all other paths use v14.
     */
    @o_2(value = "api/v1/widget/configurator/screen")
    Object getPaymentScreen(
        @a_2 final PaymentScreenRequestDto paymentScreenRequestDto,
        Continuation<? super NetworkResponse<PaymentScreenDto>> continuation
    );

    @f_2(value = "api/v14/users/extended-info")
    Object getExtendedUserInfo(
        @t_2("uid") final String uid,
        Continuation<? super NetworkResponse<PlusPayUserInfoDto>> continuation
    );

    @f_2(value = "api/v14/users/status")
    Object getUserStatus(
        @t_2("uid") final String uid,
        Continuation<? super NetworkResponse<PlusPayUserStatusDto>> continuation
    );

    /**
     * synchronizationTypes is likewise passed as one string.
     */
    @f_2(value = "api/v14/mobile/subscriptions/status")
    Object getSubscriptionStatus(
        @t_2("id") String id,
        @t_2("synchronizationTypes") String synchronizationTypes,
        Continuation<? super NetworkResponse<PlusPaySubscriptionInfoDto>> continuation
    );

    @o_2(value = "api/v14/mobile/subscriptions/google-play/submit-receipt")
    Object submitGoogleReceipt(
        @a_2 final PlusPaySubmitRequest request,
        Continuation<? super NetworkResponse<PlusPaySubmitDto>> continuation
    );

    /**
     * All five values are sent with the same per-parameter annotation as the lookup methods. There
     * is no body object, unlike submitGoogleReceipt.
     */
    @o_2("api/v14/mobile/subscriptions/native/submit")
    Object submitNativePayment(
        @t_2("offerId") String offerId,
        @t_2("target") String target,
        @t_2("paymentMethodId") String paymentMethodId,
        @t_2("origin") String origin,
        @t_2("externalCallerPayload") String externalCallerPayload,
        Continuation<? super NetworkResponse<PlusPaySubmitDto>> continuation
    );
}
