/*
 * Family role as decoded from network JSON.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class FamilyRoleDto {
    @SerialName("PARENT")
    PARENT,

    @SerialName("CHILD")
    CHILD,
    /**
     * Used as FamilyInfoDto's default when the role field is absent.
     */
    NONE
}
