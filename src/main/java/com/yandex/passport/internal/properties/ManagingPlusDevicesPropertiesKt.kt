/*
 * Converts any UserBasics into ManagingPlusDevicesProperties through
 * ManagingPlusDevicesProperties.fromProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.UserBasics

fun UserBasics.toManagingPlusDevicesProperties(): ManagingPlusDevicesProperties {
    return ManagingPlusDevicesProperties.fromProperties(this)
}
