package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

/** The user's status answer (api/v14/users/status): the pay UI reads the user's login. */
@Serializable
class PlusPayUserStatusDto(val login: String? = null)
