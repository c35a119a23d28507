package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

/** A subscription's status answer (api/v14/mobile/subscriptions/status); no caller reads its fields yet. */
@Serializable
internal class PlusPaySubscriptionInfoDto
