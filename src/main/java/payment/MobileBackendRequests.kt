package payment

import com.yandex.xplat.common.NetworkRequest

// Requests of PaymentClient methods that no caller builds yet: each is the request its method
// sends, its path and body given by the implementation a caller brings.

interface VerificationRequest : NetworkRequest

interface JsonItemRequest : NetworkRequest

interface TokenizationRequest : NetworkRequest

interface BalanceRequest : NetworkRequest

interface AvailableMethodsRequest : NetworkRequest

interface PaymentStatusRequest : NetworkRequest

interface RevokeRequest : NetworkRequest

interface VerifyBindingRequest : NetworkRequest
