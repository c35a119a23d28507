/*
 * Extension shorthand turning any ExtendedAccountInfo into AccountNotAuthorizedProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.ExtendedAccountInfo

fun ExtendedAccountInfo.toAccountNotAuthorizedProperties() = AccountNotAuthorizedProperties.fromPassportProperties(this)
