/*
 * Holds parent account details decoded with kotlinx.serialization.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without error and callers must handle
 * missing values.
 */
@Serializable
internal data class ParentInfoDto(
    @SerialName("displayName")
    val displayName: String? = null,
    @SerialName("fio")
    val fio: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("login")
    val login: String? = null,
    @SerialName("publicName")
    val publicName: String? = null
)
