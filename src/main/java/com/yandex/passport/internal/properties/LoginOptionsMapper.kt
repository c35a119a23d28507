package com.yandex.passport.internal.properties

import com.yandex.passport.api.LoginOptions

/** The public autologin options as the internal properties the router reads. */
object LoginOptionsMapper {

    fun from(options: LoginOptions): AutoLoginProperties = AutoLoginProperties.from(options)
}
