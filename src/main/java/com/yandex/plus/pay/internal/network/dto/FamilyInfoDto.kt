/*
 * Serializable family info from the network, where a missing familyRole decodes as NONE and a
 * missing parentInfo as null.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FamilyInfoDto(
    @SerialName("familyRole")
    val familyRole: FamilyRoleDto = FamilyRoleDto.NONE,
    @SerialName("parentInfo")
    val parentInfo: ParentInfoDto? = null
)
