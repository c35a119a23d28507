/*
 * Exposes one method per backend call. Each method passes its request, a parser object and a
 * NetworkRequestOptions value to NetworkService.execute, and returns the parsed value as a
 * Promise. checkPayment also runs inside RetryHelper under a fixed tag, and fetchStatusTracked
 * reports its outcome through the shared EventReporter. The Factory builds the client: it
 * assembles an ordered interceptor list from header, token and session inputs, and wraps the given
 * Network in an InterceptingDelegate. It then gives NetworkService a TokenRefresher that calls the
 * loader's dropToken.
 */
package payment

import com.yandex.xplat.common.InterceptingDelegate
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.StorageException

open class PaymentClient(
    private val networkService: NetworkService,
    private val eventReporter: EventReporter
) {
    open fun bindSbpToken(request: BindSbpTokenRequest): Promise<ConfirmedPayment> {
        return networkService.execute(request, FetchAccountItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun checkPayment(request: CheckPaymentRequest): Promise<MobileBackendResponse> {
        // Repetition for this call is handled by RetryHelper under the tag check_payment_v2, so
        // the inner execute uses noRetry. Each time the lambda runs, it sends a new request.
        return RetryHelper.executeWithRetry("check_payment_v2", this.eventReporter) { ->
            networkService.execute(request, CheckPaymentItemMapper, NetworkRequestOptions.noRetry)
        }
    }

    /**
     * Only verify, checkVerification, fetchStatus and the inner checkPayment call use noRetry;
     * every other method in this class uses retryOnce.
     */
    open fun verify(request: VerificationRequest): Promise<VerificationResult> {
        return networkService.execute(request, RefundItemMapper, NetworkRequestOptions.noRetry)
    }

    open fun checkVerification(request: VerificationCheckRequest): Promise<MobileBackendResponse> {
        // VoidItemMapper calls the same MobileBackendResponse.parse as CheckPaymentItemMapper, so
        // both methods yield the same response type.
        return networkService.execute(request, VoidItemMapper, NetworkRequestOptions.noRetry)
    }

    /**
     * The caller receives the JsonValue itself, with no schema check, and must interpret its
     * shape.
     */
    open fun fetchJsonItem(request: JsonItemRequest): Promise<com.yandex.xplat.common.JsonValue> {
        return networkService.execute(request, ItemCodeMapper, NetworkRequestOptions.retryOnce)
    }

    open fun tokenize(request: TokenizationRequest): Promise<TokenizationResult> {
        return networkService.execute(request, StatusItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun fetchBalance(request: BalanceRequest): Promise<BalanceResponse> {
        return networkService.execute(request, BalanceItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun fetchAvailableMethods(request: AvailableMethodsRequest): Promise<AvailableMethodsResponse> {
        return networkService.execute(request, HistoryItemMapper, NetworkRequestOptions.retryOnce)
    }

    /**
     * fetchStatus and fetchStatusTracked use separate mapper objects that both call
     * StatusResponse.parse. They differ only in retry option and reporting.
     */
    open fun fetchStatus(request: TokenRequest): Promise<StatusResponse> {
        return networkService.execute(request, ReceiptItemMapper, NetworkRequestOptions.noRetry)
    }

    // Same request as fetchStatus, but retried once and reported to analytics.
    open fun fetchStatusTracked(request: TokenRequest): Promise<StatusResponse> {
        // The then callback reports success and returns the parsed result unchanged. The flatCatch
        // callback reports the failure with the error's message.
        return networkService.execute(request, ReceiptCheckItemMapper, NetworkRequestOptions.retryOnce)
            .then(fun(result: StatusResponse): StatusResponse {
                this.eventReporter.report(AnalyticsEvents.events().statusRequestSucceeded())
                return result
            })
            .flatCatch(fun(error: StorageException): Promise<StatusResponse> {
                this.eventReporter.report(AnalyticsEvents.events().statusRequestFailed(error.message))
                // Rejecting with the same error keeps the failure visible to the caller after it
                // has been reported.
                return Promises.reject(error)
            })
    }

    open fun fetchPaymentStatus(request: PaymentStatusRequest): Promise<PaymentStatus> {
        return networkService.execute(request, SubscriptionItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun fetchPurchaseToken(request: PurchaseTokenRequest): Promise<PurchaseToken> {
        return networkService.execute(request, PayoutItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun verifyBinding(request: VerifyBindingRequest): Promise<BindingVerification> {
        return networkService.execute(request, TransferItemMapper, NetworkRequestOptions.retryOnce)
    }

    open fun revoke(request: RevokeRequest): Promise<RevokeResponse> {
        return networkService.execute(request, RevokeItemMapper, NetworkRequestOptions.retryOnce)
    }

    companion object Factory {
        /**
         * Parameters from eventReporter onward have defaults. eventReporter defaults to a fresh
         * AnalyticsInteractor, and networkInterceptors defaults to an empty list.
         */
        fun create(
            network: Network,
            serializer: JsonSerializer,
            serviceToken: String,
            authorizationService: Loader,
            platform: Platform,
            version: String,
            isProd: Boolean,
            bearerToken: String?,
            deviceId: String?,
            webviewActionFn: UuidSource?,
            versionHeaderName: String?,
            uiVersionHeaderName: String?,
            userAgent: String,
            eventReporter: EventReporter = AnalyticsInteractor(),
            networkInterceptors: List<NetworkInterceptor> = ArrayList(),
            uuidHeaderName: String? = null,
            session: LoginState? = null,
            passportSessionManager: AppInfo? = null,
            enableContentHeader: Boolean? = null
        ): PaymentClient {
            // The lambda defers exchange until the interceptor calls it, so the token is not
            // fixed when the client is built.
            val languageInterceptor =
                LanguageInterceptor({ authorizationService.exchange() }, serviceToken, versionHeaderName)
            // Built-in interceptors come first, caller-supplied ones are appended last.
            val interceptors = mutableListOf<NetworkInterceptor>(
                languageInterceptor,
                SdkHeadersInterceptor(
                    platform,
                    version,
                    uiVersionHeaderName
                ),
                EnvironmentHeadersInterceptor(isProd, uuidHeaderName, enableContentHeader),
                OAuthInterceptor(bearerToken),
                PlatformInterceptor(deviceId),
                UserAgentInterceptor(userAgent)
            )
            // Optional interceptors follow the six built-in ones in this order: SocialCredentials,
            // ClientInfoInterceptor, then UuidInterceptor. A null input skips that interceptor.
            if (session != null) {
                interceptors.add(SocialCredentials(session))
            }
            if (passportSessionManager != null) {
                interceptors.add(ClientInfoInterceptor(passportSessionManager))
            }
            if (webviewActionFn != null) {
                // The lambda calls fetchUuid each time the interceptor invokes it, not once at
                // build time.
                interceptors.add(UuidInterceptor({ webviewActionFn.fetchUuid() }))
            }
            // Caller interceptors keep their given order; an empty list adds nothing.
            for (interceptor in networkInterceptors) {
                interceptors.add(interceptor)
            }
            // InterceptingDelegate receives the list in exactly the order built above.
            val interceptingNetwork = InterceptingDelegate(network, interceptors)
            // Refreshing goes through dropToken, separate from the exchange used by
            // LanguageInterceptor.
            val tokenRefresher = TokenRefresher({ authorizationService.dropToken() })
            // NetworkService receives the intercepting network, so every request from this client
            // passes through the list above.
            val networkService = NetworkService(interceptingNetwork, serializer, tokenRefresher)
            // The client keeps the same eventReporter for checkPayment's retry helper and for
            // fetchStatusTracked.
            return PaymentClient(networkService, eventReporter)
        }
    }
}
