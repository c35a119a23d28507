package com.yandex.passport.internal.properties

import com.yandex.passport.api.LoginProperties as PassportLoginProperties

/** The public sign-in properties as internal ones (the same object when already internal). */
fun toLoginProperties(properties: PassportLoginProperties): LoginProperties = LoginProperties.from(properties)
