package billing

/**
 * Store payments through Google Play: [storePublicKey] is the key the billing facade
 * (app.billing3.GoogleBillingFacade) checks purchase signatures with.
 */
class GooglePlayPaymentAdapter(val storePublicKey: String) : InAppPaymentAdapter
