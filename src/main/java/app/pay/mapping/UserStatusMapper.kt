/*
 * Builds a PlusPayUserStatus from a user status DTO, passing ids through, translating the family
 * role by name and converting each feature.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.FamilyRole
import com.yandex.plus.pay.api.model.Feature
import com.yandex.plus.pay.api.model.PlusPayUserStatus
import offer.dto.FamilyRoleDto
import offer.dto.FeatureDto
import offer.dto.UserStatusDto
import java.util.Date

class UserStatusMapper {

    fun map(model: UserStatusDto) = PlusPayUserStatus(
        uid = model.uid,
        familyId = model.familyId,
        familyRole = model.familyRole.mapFamilyRole(),
        features = model.features.map { it.mapFeature() }
    )

    private fun FamilyRoleDto.mapFamilyRole() = when (this) {
        FamilyRoleDto.PARENT -> FamilyRole.PARENT
        FamilyRoleDto.CHILD -> FamilyRole.CHILD
        FamilyRoleDto.NONE -> FamilyRole.NONE
    }

    /**
     * The timestamp goes to the Date(long) constructor, so it is taken as milliseconds since the
     * epoch.
     */
    private fun FeatureDto.mapFeature() = Feature(timestamp = Date(timestamp), value = value)

}
