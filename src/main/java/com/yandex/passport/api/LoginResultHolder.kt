package com.yandex.passport.api

import com.yandex.passport.internal.entities.LoginResult

/** A screen's login result as the launcher's plugin flow gives it. */
public class LoginResultHolder internal constructor(internal val loginResult: LoginResult)
