package com.yandex.plus.pay.api.model

/** Request parameters a host overrides in the pay core (a setting SdkBuilder holds). */
public class PlusPayOverriddenParams
