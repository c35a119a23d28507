package com.yandex.plus.pay.api.model

/**
 * Request parameters a host overrides in the pay core (a setting SdkBuilder holds); a
 * [googleBillingConfig] set here is used instead of the one worked out from Play's country.
 */
public class PlusPayOverriddenParams(
    val googleBillingConfig: PlusPayGoogleBillingConfig? = null,
)
