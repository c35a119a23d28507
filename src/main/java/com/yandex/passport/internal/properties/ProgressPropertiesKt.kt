/*
 * Converts any UserContext into ProgressProperties through ProgressProperties.fromProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.UserContext

fun UserContext.toProgressProperties(): ProgressProperties {
    return ProgressProperties.fromProperties(this)
}
