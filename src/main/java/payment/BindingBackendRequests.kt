package payment

import com.yandex.xplat.common.NetworkRequest

// Requests of PaymentBindingClient methods that no caller builds yet: each is the request its
// method sends, its method name and parameters given by the implementation a caller brings.

interface NewCardBindingRequest : NetworkRequest

interface UnbindCardRequest : NetworkRequest
