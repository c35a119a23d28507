package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

/** The user's status answer (api/v14/users/status); no caller reads its fields yet. */
@Serializable
internal class PlusPayUserStatusDto
