package com.yandex.plus.pay.api.model

/**
 * The Google Play country the user pays in, and whether the service's own (native) payment is
 * allowed there.
 */
public data class PlusPayGoogleBillingConfig(
    val countryCode: String,
    val useVelraRa: Boolean,
)
