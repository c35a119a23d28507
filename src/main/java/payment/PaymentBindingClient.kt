/*
 * Sends payment, card binding, tokenization and unbinding requests over a NetworkService and turns
 * each JSON reply into a typed result. Each public method wraps one networkService.execute call in
 * RetryHelper.executeWithRetry. It hands execute a parser that maps the JsonValue reply into a
 * Result2, and the returned Promise carries the parsed object. The companion's create builds the
 * whole chain: header and auth interceptors around the raw Network, then a NetworkService with a
 * default RetryPolicy, then the client.
 */
package payment

import com.yandex.xplat.common.InterceptingDelegate
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.plusAll

/**
 * Every call runs inside RetryHelper.executeWithRetry under a fixed task name reported through eventReporter,
 * and passes NetworkRequestOptions.noRetry, so payment and binding requests are sent without the
 * retry options. Keep each task name distinct so reported events can be told apart.
 */
open class PaymentBindingClient(
  private val networkService: NetworkService,
  private val eventReporter: EventReporter
) {
  /**
   * The parser lambda only decodes the reply. Sending the request, running the interceptors and
   * applying request options all stay inside networkService.execute.
   */
  open fun bindGooglePayToken(request: BindGooglePayTokenRequest): Promise<GooglePayBindResult> {
    return RetryHelper.executeWithRetry("bind_google_pay_token", eventReporter, fun (): Promise<GooglePayBindResult> {
      return networkService.execute(request, fun(item: JsonValue): Result2<GooglePayBindResult> {
        return GooglePayBindResult.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Binds a card from a BindCardRequest2 and decodes the reply as a PaymentMethodInfo2 describing
   * the bound method.
   */
  open fun bindNewCard(request: BindCardRequest2): Promise<PaymentMethodInfo2> {
    return RetryHelper.executeWithRetry("bind_new_card", eventReporter, fun (): Promise<PaymentMethodInfo2> {
      return networkService.execute(request, fun(item: JsonValue): Result2<PaymentMethodInfo2> {
        return PaymentMethodInfo2.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Takes the same CheckPaymentRequest2 as checkPayment but decodes a PaymentStatusResponse. The
   * caller picks between the two by the reply shape it needs.
   */
  open fun checkBindingPayment(request: CheckPaymentRequest2): Promise<PaymentStatusResponse> {
    return RetryHelper.executeWithRetry("check_binding_payment", eventReporter, fun (): Promise<PaymentStatusResponse> {
      return networkService.execute(request, fun(item: JsonValue): Result2<PaymentStatusResponse> {
        return PaymentStatusResponse.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Uses the same request type as checkBindingPayment, but the reply is read as a
   * PaymentChallengeResult.
   */
  open fun checkPayment(request: CheckPaymentRequest2): Promise<PaymentChallengeResult> {
    return RetryHelper.executeWithRetry("check_payment", eventReporter, fun (): Promise<PaymentChallengeResult> {
      return networkService.execute(request, fun(item: JsonValue): Result2<PaymentChallengeResult> {
        return PaymentChallengeResult.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Differs from bindNewCard in two ways: it takes a NewCardBindingRequest and it decodes a
   * BindingResult.
   */
  open fun newCardBinding(request: NewCardBindingRequest): Promise<BindingResult> {
    return RetryHelper.executeWithRetry("new_card_binding", eventReporter, fun (): Promise<BindingResult> {
      return networkService.execute(request, fun(item: JsonValue): Result2<BindingResult> {
        return BindingResult.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * The Google Pay, new card, SBP and stored-method supply calls all decode their replies to
   * ResponseStatus. Only the request type and the task name tell them apart.
   */
  open fun supplyGooglePay(request: GooglePayPayment): Promise<ResponseStatus> {
    return RetryHelper.executeWithRetry("supply_google_pay", eventReporter, fun (): Promise<ResponseStatus> {
      return networkService.execute(request, fun(item: JsonValue): Result2<ResponseStatus> {
        return ResponseStatus.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  open fun supplyNewCard(request: CardPaymentRequest): Promise<ResponseStatus> {
    return RetryHelper.executeWithRetry("supply_new_card", eventReporter, fun (): Promise<ResponseStatus> {
      return networkService.execute(request, fun(item: JsonValue): Result2<ResponseStatus> {
        return ResponseStatus.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Takes a NewSbpTokenPayment, while supplySbpPay takes SbpQrPaymentData. Each reports under its
   * own task name.
   */
  open fun supplyNewSbpPay(request: NewSbpTokenPayment): Promise<ResponseStatus> {
    return RetryHelper.executeWithRetry("supply_new_sbp_pay", eventReporter, fun (): Promise<ResponseStatus> {
      return networkService.execute(request, fun(item: JsonValue): Result2<ResponseStatus> {
        return ResponseStatus.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  open fun supplySbpPay(request: SbpQrPaymentData): Promise<ResponseStatus> {
    return RetryHelper.executeWithRetry("supply_sbp_pay", eventReporter, fun (): Promise<ResponseStatus> {
      return networkService.execute(request, fun(item: JsonValue): Result2<ResponseStatus> {
        return ResponseStatus.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  open fun supplyStoredMethod(request: CardPaymentData): Promise<ResponseStatus> {
    return RetryHelper.executeWithRetry("supply_stored_method", eventReporter, fun (): Promise<ResponseStatus> {
      return networkService.execute(request, fun(item: JsonValue): Result2<ResponseStatus> {
        return ResponseStatus.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Unlike the other methods, this one decodes the reply through decodeJson with the parseFromJson
   * function reference on TokenizeResponseParser. It does not use a parse helper on the result
   * type.
   */
  open fun tokenize(request: TokenizeRequest): Promise<TokenizeResponse> {
    return RetryHelper.executeWithRetry("tokenize", eventReporter, fun (): Promise<TokenizeResponse> {
      return networkService.execute(request, fun(item: JsonValue): Result2<TokenizeResponse> {
        return decodeJson(item, TokenizeResponse.TokenizeResponseParser::parseFromJson)
      }, NetworkRequestOptions.noRetry)
    })
  }
  /**
   * Decodes the unbind reply with UnbindResponse.parse and follows the same wrapping as every
   * other call.
   */
  open fun unbindCard(request: UnbindCardRequest): Promise<UnbindResponse> {
    return RetryHelper.executeWithRetry("unbind_card", eventReporter, fun (): Promise<UnbindResponse> {
      return networkService.execute(request, fun(item: JsonValue): Result2<UnbindResponse> {
        return UnbindResponse.parse(item)
      }, NetworkRequestOptions.noRetry)
    })
  }
  companion object {
    // Default interceptors come first, the caller's interceptors are appended after them.
    fun create(
      network: Network,
      serializer: JsonSerializer,
      oauthToken: String?,
      platformToken: String?,
      eventReporter: EventReporter,
      userAgent: String,
      tokenProvider: Loader?,
      networkInterceptors: List<NetworkInterceptor>
    ): PaymentBindingClient {
      // The three default interceptors are always present, in the order OAuth, platform, user
      // agent. oauthToken and platformToken may be null and are passed to their interceptors as
      // they are.
      val interceptorList = mutableListOf<NetworkInterceptor>(OAuthInterceptor(oauthToken), PlatformInterceptor(platformToken), UserAgentInterceptor(userAgent))
      // AuthInterceptor is added only when a tokenProvider exists. It gets its token by calling
      // tokenProvider.exchange, and sits after the user agent interceptor.
      if (tokenProvider != null) {
        interceptorList.add(AuthInterceptor(fun(): Promise<AuthToken?> {
          // A null result from exchange, or a null token inside it, both map to a null AuthToken.
          // Otherwise the string is wrapped; for example, a token of "abc" becomes
          // AuthToken("abc").
          return tokenProvider.exchange().map { token -> token?.token?.let { AuthToken(it) } }
        }))
      }
      // The combined list goes to InterceptingDelegate together with the raw network.
      // NetworkService receives this delegate, not network itself.
      val interceptedClient = InterceptingDelegate(network, interceptorList.plusAll(networkInterceptors))
      // The RetryPolicy is built with its defaults, while every method above still passes
      // NetworkRequestOptions.noRetry on each request.
      val retryPolicy: RetryPolicy = RetryPolicy()
      val networkService: NetworkService = NetworkService(interceptedClient, serializer, retryPolicy)
      return PaymentBindingClient(networkService, eventReporter)
    }
  }
}
