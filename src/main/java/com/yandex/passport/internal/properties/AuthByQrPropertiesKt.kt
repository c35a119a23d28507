/*
 * Extension shorthand copying any AccountFlags into AuthByQrProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.AccountFlags

fun AccountFlags.toAuthByQrProperties() = AuthByQrProperties.fromPassportProperties(this)
